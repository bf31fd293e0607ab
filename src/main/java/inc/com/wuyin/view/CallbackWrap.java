package inc.com.wuyin.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback that hands drags to a DragMethod. A drag starts only through
 * ItemTouchHelper.startDrag (the screens call it from OnTouchListener.onLongClick), in any
 * direction of the grid.
 */
public class CallbackWrap extends ItemTouchHelper.Callback {
    private final DragMethod dragMethod;

    public CallbackWrap(DragMethod dragMethod) {
        this.dragMethod = dragMethod;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        dragMethod.onMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        dragMethod.onSwiped(viewHolder.getAdapterPosition());
    }
}
