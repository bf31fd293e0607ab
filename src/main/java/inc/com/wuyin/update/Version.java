package inc.com.wuyin.update;

/**
 * The newest version as version/findVersion gives it. HomeActivity keeps one but reads the reply
 * fields (versionNum, versionDes, downloadUrl) straight from the JSON, so it holds nothing.
 */
public class Version {
}
