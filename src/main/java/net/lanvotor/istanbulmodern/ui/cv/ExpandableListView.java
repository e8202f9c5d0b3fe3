/*
 * Accordion list in which each row shows a header and reveals its content view when the header is
 * tapped, with at most one row open at a time. setList defers building rows until the next layout
 * pass, so the list's width is known, and sizes each row to its header's height. A tap animates
 * the row's height and rotates its arrow while any other open row collapses at the same time.
 * openedItem and isAnimating are shared by every row's click handler and keep taps from starting
 * overlapping animations.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.lanvotor.istanbulmodern.R;

public class ExpandableListView extends BaseCV {
    /**
     * Duration in ms shared by the height and arrow animations, so all of them finish together.
     */
    private static final int ANIM_DURATION = 300;

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set during init, which runs from the BaseCV constructor before this class's field
     * initializers. An initializer on ll would therefore overwrite the bound view.
     */
    @InjectView(R.id.ll)
    LinearLayout ll;

    /**
     * The row currently expanded, or null; the null initializer runs after init and is not
     * overwritten later.
     */
    View openedItem=null;
    /**
     * Stays true from the start of a tap's animation until the main height animator ends; taps in
     * that window are ignored.
     */
    private boolean isAnimating=false;

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Must follow super.init, since binding searches the layout that super.init inflates and
        // adds.
        ButterKnife.inject(this);



    }

    public void setList(final List<ExpandableListItem> list) {
        // Old rows are removed at once; the new rows only appear once the layout listener fires.
        ll.removeAllViews();

        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener first makes the rows build only once, not on every
                    // later layout pass. The older method name is used below API 16.
                    ll.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                } else {
                    ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                for (ExpandableListItem item : list) {
                    // Each row is inflated without attaching, so it gets its layout params, which
                    // are then resized before addView.
                    final View root = LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_item, ll, false);
                    final android.widget.TextView tvHeader = ((android.widget.TextView) root.findViewById(R.id.tv_header));
                    final ImageView ivArrow=((ImageView) root.findViewById(R.id.iv_arrow));
                    final FrameLayout flContent=((FrameLayout) root.findViewById(R.id.fl_content));
                    // Content stays attached even while collapsed; the row's fixed height hides
                    // it. A content view that already has a parent makes addView throw.
                    flContent.addView(item.content);

                    tvHeader.setText(item.header);
                    // Measures the header at the list's exact width, capped at 2000 px high, so
                    // wrapped header text yields its true height.
                    tvHeader.measure(View.MeasureSpec.makeMeasureSpec(ll.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    // Rows start collapsed at header height; for example, a 48 px header gives a
                    // 48 px row whatever the content's size.
                    params.height = tvHeader.getMeasuredHeight();
                    root.setLayoutParams(params);

                    tvHeader.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Ignoring taps during an animation keeps openedItem
                                                        // and the row heights consistent.
                                                        if(isAnimating) {
                                                            return;
                                                        }
                                                        isAnimating=true;
                                                        // --- measure target view ---
                                                        root.measure(
                                                                View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                                                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                                        // Tapping the open row closes it; tapping any other
                                                        // row opens it.
                                                        final boolean closing=openedItem==root;
                                                        // The unspecified height above measures header plus
                                                        // content, giving the full expanded height as the
                                                        // end value; the open row closes to header height.
                                                        ValueAnimator animator = closing ? ValueAnimator.ofInt(root.getHeight(),tvHeader.getHeight()) : ValueAnimator.ofInt(tvHeader.getHeight(),root.getMeasuredHeight());
                                                        // Example: a 48 px header over 200 px of content
                                                        // opens from 48 to 248 px over 300 ms.
                                                        animator.setDuration(ANIM_DURATION);
                                                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                            @Override
                                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                                ViewGroup.LayoutParams params = root.getLayoutParams();
                                                                // Each frame writes the animated height and sets the
                                                                // params again, which triggers a new layout at that
                                                                // height.
                                                                params.height = (int) animation.getAnimatedValue();
                                                                root.setLayoutParams(params);
                                                            }
                                                        });
                                                        // Rotates to an absolute 90 degrees, or back to 0
                                                        // when closing.
                                                        ObjectAnimator arrowAnim=ObjectAnimator.ofFloat(ivArrow, "rotation", closing ? 0 : 90);
                                                        // The arrow animation starts independently of the
                                                        // height animator but runs for the same duration.
                                                        arrowAnim.setDuration(ANIM_DURATION);
                                                        arrowAnim.start();
                                                        animator.addListener(new AnimatorListenerAdapter() {
                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                // openedItem changes only when the animation ends.
                                                                // The lookup of the previous row just after start
                                                                // therefore still sees the row that was open before
                                                                // this tap.
                                                                if(closing) {
                                                                    openedItem=null;

                                                                }else {

                                                                    openedItem = root;
                                                                }
                                                                // Only the main animator releases the guard; the
                                                                // collapse of the previous row runs for the same
                                                                // duration.
                                                                isAnimating=false;


                                                            }
                                                        });


                                                        animator.start();
                                                        // Another row opened before this click collapses to
                                                        // header height, and its arrow returns to 0 degrees,
                                                        // in step with the main animation.
                                                        final View previousItem=closing ? null : openedItem;
                                                        if(previousItem !=null){
                                                            final ImageView openedArrow =((ImageView) previousItem.findViewById(R.id.iv_arrow));
                                                            // Collapses to this tapped row's header height, not
                                                            // the previous row's own header height.
                                                            ValueAnimator animator2 = ValueAnimator.ofInt(previousItem.getHeight(),tvHeader.getHeight());
                                                            animator2.setDuration(ANIM_DURATION);
                                                            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                @Override
                                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                                    ViewGroup.LayoutParams params = previousItem.getLayoutParams();
                                                                    params.height = (int) animation.getAnimatedValue();
                                                                    previousItem.setLayoutParams(params);
                                                                }
                                                            });
                                                            animator2.start();
                                                            // Rotates the previous row's arrow back to an
                                                            // absolute 0 degrees.
                                                            ObjectAnimator openedArrowAnim=ObjectAnimator.ofFloat(openedArrow, "rotation", 0);
                                                            openedArrowAnim.setDuration(ANIM_DURATION);
                                                            openedArrowAnim.start();

                                                        }
                                                    }
                                                });
                    // Rows are added in list order.
                    ll.addView(root);
                }
            }
        });


    }

    @Override
    public int getLayoutResource() {
        // The layout must contain a LinearLayout with id ll for binding to succeed.
        return R.layout.expandable_list;
    }

    /**
     * Pairs a header string with the view revealed under it; both are fixed at construction.
     */
    public static class ExpandableListItem {
        public final String header;
        public final View content;

        public ExpandableListItem(String header, View content) {
            this.header = header;
            this.content = content;
        }
    }
}
