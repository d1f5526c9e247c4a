/*
 * Package-private abstract base that implements Callback and adds no members.
 */
package app.rate;

import callbacks.Callback;

abstract class RatePromptBase implements Callback
{
}
