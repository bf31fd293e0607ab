package inc.com.wuyin.utils;

/** The outcome of a check: the error to show, or null when it passed. */
public class Result {

    private final String error;

    public Result(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
