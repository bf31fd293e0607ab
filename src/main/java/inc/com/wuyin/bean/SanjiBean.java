/*
 * Holds three independent string properties, each with a getter and setter that store and return
 * the value unchanged; all three start as null.
 */
package inc.com.wuyin.bean;

public class SanjiBean {

    private String sanjiName;
    private String nearby1;
    private String nearby2;

    public String getSanjiName() {
        return sanjiName;
    }

    public void setSanjiName(String sanjiName) {
        this.sanjiName = sanjiName;
    }

    public String getNearby1() {
        return nearby1;
    }

    public void setNearby1(String nearby1) {
        this.nearby1 = nearby1;
    }

    public String getNearby2() {
        return nearby2;
    }

    public void setNearby2(String nearby2) {
        this.nearby2 = nearby2;
    }
}
