/* Stand-in for SmoothRefreshLayout 1.5/1.6 (me.dkzwm.widget.srl), not served: IIndicator, the
 * read-only view of the header position that SmoothRefreshLayout hands to its header. */
package me.dkzwm.widget.srl.indicator;

/**
 * Position of the header while it is dragged or scrolled. Positions are in px, 0 = header hidden.
 */
public interface IIndicator {
    /** Moving status passed to {@link IOffsetCalculator}: nothing is pulled out yet. */
    int MOVING_CONTENT = 0;
    /** Moving status: the footer is pulled out. */
    int MOVING_FOOTER = 1;
    /** Moving status: the header is pulled out. */
    int MOVING_HEADER = 2;

    int getCurrentPos();

    int getHeaderHeight();

    /** Position at or past which releasing the finger starts a refresh. */
    int getOffsetToRefresh();

    /** Position the header is held at while refreshing. */
    int getOffsetToKeepHeaderWhileLoading();

    /**
     * Turns a finger movement into a header movement (drag damping).
     */
    interface IOffsetCalculator {
        /**
         * @param status     one of the MOVING_* constants
         * @param currentPos current header position in px
         * @param offset     finger movement since the last event, positive = downwards
         * @return how far the header moves, positive = downwards
         */
        float calculate(int status, int currentPos, float offset);
    }
}
