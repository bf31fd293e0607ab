/*
 * Holds two Strings, levelStr and discStr, set together by the only constructor and changeable
 * later through the setters.
 */
package inc.com.wuyin.bean;

public class UnsubNoticeBean {
    private String levelStr;
    private String discStr;

    /**
     * With no no-argument constructor, code that instantiates classes reflectively without
     * arguments cannot create this one.
     */
    public UnsubNoticeBean(String levelStr, String discStr) {
        this.levelStr = levelStr;
        this.discStr = discStr;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public String getDiscStr() {
        return discStr;
    }

    public void setDiscStr(String discStr) {
        this.discStr = discStr;
    }
}
