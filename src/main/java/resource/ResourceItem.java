package resource;

/** A listed resource: its name and the path of its file. */
public class ResourceItem {
}
