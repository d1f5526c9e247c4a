package lib.base.common.core.purchase.connection;

/** The store connection state under the name the offer screen imports: -1 while not connected. */
public class ConnectionState extends app.base.lib.common.purchase.manager.BillingManager {
}
