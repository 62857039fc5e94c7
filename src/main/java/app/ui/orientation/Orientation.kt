package app.ui.orientation

/**
 * Indicating orientation direction
 *
 * @property TOP_BOTTOM from top to bottom
 * @property BOTTOM_TOP from bottom to top
 * @property LEFT_RIGHT from left to right
 * @property RIGHT_LEFT from right to left
 */
enum class Orientation {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    TOP_BOTTOM,
    BOTTOM_TOP,
    LEFT_RIGHT,
    RIGHT_LEFT
}
