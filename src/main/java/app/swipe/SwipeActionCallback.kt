/*
 * Turns left swipes on list rows into a row of tappable action buttons. onChildDraw paints the
 * buttons behind the sliding row and records their rectangles. onSwiped marks that row as open and
 * publishes its buttons. onTouch sends taps inside the row to a gesture detector, whose
 * SwipeTapListener runs the button that was hit, and closes the row on a touch elsewhere. Closed
 * rows are queued and redrawn through the adapter in flushPendingRemovals.
 */
package app.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.linkdialog.DisplayUtils.DialogUtils
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication
import java.util.Queue

/**
 * Only left swipes are enabled and dragging is off. The context defaults to the list's own.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class SwipeActionCallback @JvmOverloads constructor(
    private val recyclerView: RecyclerView,
    context: Context = recyclerView.context
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT), View.OnTouchListener {

  /**
   * Adapter position of the open row, negative when no row is open.
   */
  private var swipedPosition = -1
  private var swipeThreshold  = 0.5f
  private val gestureListener = SwipeTapListener(this)
  /**
   * Buttons of the open row, set by onSwiped and scanned by SwipeTapListener on each tap.
   */
  var buttons : MutableList<SwipeButton> = mutableListOf()

  private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)
  /**
   * Button lists per adapter position. An entry is built once and reused on later swipes of that
   * position.
   */
  private val buttonsByPosition: MutableMap<Int, MutableList<SwipeButton>> = hashMapOf()
  /**
   * Positions whose rows still have to be redrawn closed, each held only once.
   */
  private val pendingRemovals: Queue<Int> = UniqueIntList()

  init {
      // onTouch always returns false, so RecyclerView and ItemTouchHelper still receive every
      // event.
      recyclerView.setOnTouchListener(this)

      ItemTouchHelper(this).attachToRecyclerView(recyclerView)
  }

  override fun onChildDraw(
      c: Canvas,
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.ViewHolder,
      dX: Float,
      dY: Float,
      actionState: Int,
      isCurrentlyActive: Boolean
  ) {
      // With no adapter position, the value is stored as the open row so that onTouch ignores
      // taps, and nothing is drawn here.
      val position = viewHolder.adapterPosition
      val itemView = viewHolder.itemView
      if(position < 0){
         swipedPosition = position
          return
      }

      var newDx = dX
      if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
          // Set up the buttons
          if(dX<0) {
              val buttons : MutableList<SwipeButton>
              // Create buttons or retrieve them
              if(!buttonsByPosition.containsKey(position)) {
                  buttons = mutableListOf()
                  initButtons(viewHolder, buttons)
                  buttonsByPosition[position] = buttons
              } else {
                  buttons = buttonsByPosition[position]!!
              }

              //Calculates the swipe limit in width
              newDx = buttons.size * dX * BUTTON_WIDTH / itemView.width
              // Draw the buttons from right to left
              var right = itemView.right.toFloat()
              // Absolute dX and -1 since its being used from right to left
              val dButtonWidth = -1 * newDx / buttons.size
              // A full-width swipe reveals one BUTTON_WIDTH per button. With 2 buttons, a 1080 px
              // row at x 0, BUTTON_WIDTH 300 and dX -540, newDx is -300. Each button is then 150
              // px wide, the first spanning 930 to 1080 and the next 780 to 930.
              for(button in buttons){
                  val left = right - dButtonWidth
                  val rect = RectF( left, itemView.top.toFloat(), right, itemView.bottom.toFloat() )

                  // Paint the button
                  val buttonPaint = Paint()
                  buttonPaint.isAntiAlias = true
                  buttonPaint.color = ContextCompat.getColor(DradanixMessengerApplication.getInstance(), button.color)
                  buttonPaint.style = Paint.Style.FILL
                  c.drawRect(rect, buttonPaint)


                  val rectHight  = rect.height()
                  val rectWidth= rect.width()

                  var desiredHeight = 0f
                  if(button.iconRes != null) {
                      val draw = ContextCompat.getDrawable(
                          DradanixMessengerApplication.getInstance(), button.iconRes
                      )
                      if (draw != null) {
                          val iconPaint = Paint()
                          iconPaint.color = Color.WHITE
                          // A BitmapDrawable supplies its own bitmap. Other drawables are rendered
                          // into a new bitmap of their intrinsic size.
                          val bitmap = when (draw) {
                              is BitmapDrawable -> {
                                  draw.bitmap
                              }

                              else -> {
                                  val bitmap = Bitmap.createBitmap(
                                      draw.intrinsicWidth, draw.intrinsicHeight,
                                      Bitmap.Config.ARGB_8888
                                  )

                                  val canvas = Canvas(bitmap)
                                  draw.setBounds(0, 0, canvas.width, canvas.height)
                                  draw.draw(canvas)
                                  bitmap
                              }
                          }
                          // The icon is centred across the button and placed in its top
                          // two-thirds. A 150 px tall button with a 48 px icon gives desiredHeight
                          // (100 - 48) / 2 = 26.
                          val desiredX = (rectWidth - bitmap.width) / 2f
                          desiredHeight = (rectHight / 1.5f - bitmap.height) / 2f
                          c.drawBitmap(
                              bitmap,
                              rect.left + desiredX,
                              rect.top + desiredHeight,
                              iconPaint
                          )
                      }

                      // Draw text
                      val textPaint = Paint()
                      textPaint.setColor(Color.WHITE)
                      textPaint.textSize = DialogUtils.dpToPx(12).toFloat()
                      textPaint.textAlign = Paint.Align.LEFT
                      val textBound = Rect()
                      c.drawColor(Color.TRANSPARENT)
                      textPaint.getTextBounds(
                          button.text, 0, button.text.length, textBound
                      )
                      // The label is centred from its measured bounds, then moved down by a third
                      // of the icon offset, about 9 px in that example.
                      val desiredX2 =
                          (rectWidth - textBound.width()) / 2f - textBound.left
                      val desiredY = (rectHight + textBound.height()) / 2f - textBound.bottom
                      c.drawText(
                          button.text, rect.left + desiredX2,
                          rect.top + desiredY+ (desiredHeight/3), textPaint
                      )

                  } else {
                      val textPaint = TextPaint()
                      textPaint.setColor(Color.WHITE)
                      textPaint.textSize = DialogUtils.dpToPx(12).toFloat()
                      textPaint.textAlign = Paint.Align.LEFT
                      val textBound = Rect()
                      val rectHight = rect.height()
                      val rectWidth = rect.width()
                      textPaint.getTextBounds(
                          button.text, 0, button.text.length, textBound
                      )
                      val desiredX = (rectWidth - textBound.width()) / 2f - textBound.left
                      val desiredY = (rectHight + textBound.height()) / 2f - textBound.bottom
                      c.drawText(
                          button.text, rect.left + desiredX,
                          rect.top + desiredY, textPaint
                      )
                  }

                  // These bounds, in the list's coordinates, are what SwipeTapListener hit-tests.
                  // right then steps left to this button's edge for the next button.
                  button.boundingRect = rect
                  button.position = position
                  right = left
              }
          }
      }
      // Passing newDx makes the row slide only as far as its buttons reach.
      super.onChildDraw(c, recyclerView, viewHolder, newDx, dY, actionState, isCurrentlyActive)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, e: MotionEvent): Boolean {

    if(swipedPosition < 0) return false

    val point = Point(e.rawX.toInt(), e.rawY.toInt())

    var swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPosition)

    var swipedItem : View? = null
    if(swipedViewHolder != null) {
        swipedItem = swipedViewHolder.itemView
    }

    val rect = Rect()
    if(swipedItem != null) {
        swipedItem.getGlobalVisibleRect(rect)

        if(e.action == MotionEvent.ACTION_DOWN ||
            e.action == MotionEvent.ACTION_UP ||
            e.action == MotionEvent.ACTION_MOVE) {

                // Touches within the open row's height go to the gesture detector for button taps.
                // Any other touch closes the row.
                if(rect.top < point.y && rect.bottom > point.y)
                    gestureDetector.onTouchEvent(e)
                else {
                    // Resetting swipedPosition makes later touches pass through until the next
                    // swipe.
                    pendingRemovals.add(swipedPosition)
                    swipedPosition = -1
                    flushPendingRemovals()
                }
        }
    }
    return false
  }

  /**
   * Drains the queue under a lock and asks the adapter to rebind each position, so its row redraws
   * unswiped. Entries of -1 are skipped. The list must have an adapter.
   */
  fun flushPendingRemovals(){
      synchronized(this) {
          while (!pendingRemovals.isEmpty()) {
              val removePosition = pendingRemovals.poll()
              if(removePosition != null && removePosition > -1){
                  recyclerView.adapter!!.notifyItemChanged(removePosition)
              }
          }
      }
  }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    /**
     * The swiped row stays open with its buttons, which then take taps; a row swiped before it
     * closes.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The previous open row is queued even when it is -1, which the flush skips. A position
        // with no cached buttons gets an empty list, so taps match nothing.
        val position = viewHolder.adapterPosition
        if (swipedPosition != position) pendingRemovals.add(swipedPosition)
        swipedPosition = position
        buttons = buttonsByPosition[position] ?: mutableListOf()
        flushPendingRemovals()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    /**
     * Fills the buttons for a row. It is called the first time that position is drawn swiping
     * left.
     */
    abstract fun initButtons(viewHolder : RecyclerView.ViewHolder?,
                             buttons: MutableList<SwipeButton>)

    companion object {
      // Width of one button in pixels, derived from 100 dp.
      @JvmField
      val BUTTON_WIDTH  = DialogUtils.dpToPx(100)
    }
}
