package inc.com.wuyin.view;

/**
 * What an adapter does when CallbackWrap moves or swipes one of its items.
 */
public interface DragMethod {
    void onMove(int fromPosition, int toPosition);

    void onSwiped(int position);
}
