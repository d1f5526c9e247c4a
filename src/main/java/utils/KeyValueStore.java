package utils;

import config.RemoteConfig;

/** The remote values (resource addresses by name) under the name the download code reads them by. */
public class KeyValueStore extends RemoteConfig {
}
