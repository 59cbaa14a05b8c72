/*
 * Paints a swipe-to-delete backdrop behind a RecyclerView row: as the row is swiped, a colored
 * band fills the uncovered strip at the right edge and a delete icon is centered in it vertically.
 * Color, icon and icon size are resolved once in the constructor and reused on every frame. Drags
 * are refused, and onSwiped, which reacts to a completed swipe, is left to subclasses.
 */
package app.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final ColorDrawable background;
    private final int backgroundColor;
    private final Paint clearPaint;
    private final int assetWidth;
    private final int assetHeight;
    private final Drawable deleteIcon;

    /**
     * The direction flags go straight to SimpleCallback and set which gestures ItemTouchHelper
     * allows.
     */
    public SwipeDeleteCallback(Context context, int iconResourceId, int backgroundColorResource, int dragDirs, int swipeDirs){
        super(dragDirs, swipeDirs);
        backgroundColor = context.getResources().getColor(backgroundColorResource);
        background = new ColorDrawable();
        deleteIcon = ContextCompat.getDrawable(context, iconResourceId);
        // A missing drawable yields a zero icon size rather than failing here.
        assetHeight = deleteIcon != null ? deleteIcon.getIntrinsicHeight() : 0;
        assetWidth = deleteIcon != null ? deleteIcon.getIntrinsicWidth() : 0;
        clearPaint = new Paint();
        // CLEAR mode makes anything this paint covers fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, clearPaint);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every drag reorder, so the row never moves to target.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // this method is called by the RecyclerView ItemTouchHelper when the user is actively swiping a list item
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        // Cancelled means back at zero offset and released; then only the band is cleared and the
        // default drawing runs, with no background or icon.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;
        if(isCanceled) {
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, false);
            return;
        }
        // color the swipe background
        background.setColor(backgroundColor);
        // For a leftward swipe dX is negative: with right 1080 and dX -200 the band spans 880 to
        // 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);
        // The side margin equals the vertical gap: itemHeight 120 and a 48x48 icon give margin 36,
        // top at row top + 36, and horizontal bounds right - 84 to right - 36.
        int deleteIconTop = itemView.getTop() + (itemHeight - assetHeight) / 2;
        int deleteIconMargin = (itemHeight - assetHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - assetWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + assetHeight;
        // draw the delete icon
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);
        // Background and icon are drawn before the default step, which translates the row by dX,
        // so the row covers all but the revealed strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
