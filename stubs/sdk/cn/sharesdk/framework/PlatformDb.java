// Stand-in for ShareSDK's PlatformDb (not served by any registry): what a platform knows of the
// signed-in user. The stand-in learns only the user id (see Platform); the rest is unknown.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    String userId;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
