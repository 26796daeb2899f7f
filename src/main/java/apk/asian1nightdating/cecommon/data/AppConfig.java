/*
 * Shares its simple name with cecommon.AppConfig, so imports must choose between the two.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * The client configuration the server hands out (ClientConfigService.fetchClientConfig).
 */
public class AppConfig {
    public EmojiConfig EmojiConfig;
}
