/*
 * Draws a 4-row, 3-column numeric keypad with digits, a point key and a delete icon as a custom
 * View. onMeasure reads the measured size and calls initLayout, which computes the cell size, the
 * divider line coordinates and the twelve key rectangles. onDraw then paints the background, the
 * dividers and the keys, in that order. The paint, linePosition, rectBtnList and deleteBitmap are
 * lateinit and are only assigned in initLayout, so a measure pass must happen before any draw.
 */
package app.ui.keyboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.util.DensityUtils
import app.util.ResourceUtils
import com.ralvavio.provider.R

/**
 * 自定义数字键盘
 */
class NumberKeyboardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val tag = "NumberKeyBoardView"
    private val pointKeyCode: Int = -10
    private val deleteKeyCode: Int = -5
    private lateinit var paint: Paint                               // 画笔
    private var viewBackground = Color.WHITE
    private var lineColor = ResourceUtils.getColor(context, R.color.gray_666666)
    private var btnTextColor = ResourceUtils.getColor(context, R.color.Black_333333)
    /**
     * Converted from 1dp to pixels, and used both as the divider stroke width and as the gap
     * between neighbouring cells.
     */
    private var lineWidth = DensityUtils.dpToPx(1f)
    private lateinit var linePosition: FloatArray                   // 连线坐标
    private var cellWidth = 0                                       // 大方格宽
    private var cellHeight = 0                                      // 大方格高
    private var deleteDrawable: Drawable? = ResourceUtils.getDrawable(context, R.mipmap.ic_input_delete)
    private lateinit var deleteBitmap: Bitmap                       // 退格符图
    private var deleteBitmapWidth = 0
    private var deleteBitmapHeight = 0
    private var viewWidth = 0                                       // 控件宽
    private var viewHeight = 0                                      // 控件高
    /**
     * Twelve key areas in row-major order, so index k is row k / 3 and column k % 3, matching
     * numValues one to one.
     */
    private lateinit var rectBtnList: List<Rect>
    /**
     * Labels in the same row-major order as rectBtnList; the "delete" entry is drawn as the
     * bitmap, not as text.
     */
    private val numValues = arrayListOf<String>("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "delete")

    /**
     * 构造布局：计算格子尺寸、连线坐标和12个按钮区域
     */
    private fun initLayout() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = lineWidth.toFloat()
        // Example: with viewWidth 300 and lineWidth 3, cellWidth is 100 - 6 = 94, so the columns
        // start at x = 0, 97 and 194.
        cellWidth = viewWidth / 3 - 2 * lineWidth
        // Example: with viewHeight 400 and lineWidth 3, cellHeight is 100 and the rows start at y
        // = 0, 103, 206 and 309.
        cellHeight = viewHeight / 4
        // 初始化退格图
        val bitmapDrawable = deleteDrawable as BitmapDrawable
        // The cast above throws if deleteDrawable is null or is not a BitmapDrawable.
        deleteBitmap = bitmapDrawable.bitmap
        deleteBitmapWidth = deleteBitmap.width
        deleteBitmapHeight = deleteBitmap.height
        // 初始化画线
        linePosition = floatArrayOf(
            0f,
            cellHeight.toFloat(),
            viewWidth.toFloat(),
            cellHeight.toFloat(),  // 横向实线1
            0f,
            2f * cellHeight + lineWidth,
            viewWidth.toFloat(),
            2f * cellHeight + lineWidth,  // 横向实线2

            0f,
            3f * cellHeight + 2f * lineWidth,
            viewWidth.toFloat(),
            3f * cellHeight + 2f * lineWidth,  // 横向实线3

            cellWidth.toFloat(),
            0f,
            cellWidth.toFloat(),
            viewHeight.toFloat(),  // 竖向实线1

            2f * cellWidth + lineWidth,
            0f,
            2f * cellWidth + lineWidth,
            viewHeight.toFloat() // 竖向实线2
        )
        //初始化12个按钮
        val rectArray = arrayOf(
            Rect(0, 0, cellWidth, cellHeight),//00
            Rect(cellWidth + lineWidth, 0, cellWidth + lineWidth + cellWidth, cellHeight),//01
            Rect(2 * cellWidth + 2 * lineWidth, 0, 2 * cellWidth + 2 * lineWidth + cellWidth, cellHeight),//02
            Rect(0, cellHeight + lineWidth, cellWidth, cellHeight + lineWidth + cellHeight),//10
            Rect(cellWidth + lineWidth, cellHeight + lineWidth, cellWidth + lineWidth + cellWidth, cellHeight + lineWidth + cellHeight),//11
            Rect(2 * cellWidth + 2 * lineWidth, cellHeight + lineWidth, 2 * cellWidth + 2 * lineWidth + cellWidth, cellHeight + lineWidth + cellHeight),//12
            Rect(0, 2 * cellHeight + 2 * lineWidth, cellWidth, 2 * cellHeight + 2 * lineWidth + cellHeight),//20
            Rect(cellWidth + lineWidth, 2 * cellHeight + 2 * lineWidth, cellWidth + lineWidth + cellWidth, 2 * cellHeight + 2 * lineWidth + cellHeight),//21
            Rect(2 * cellWidth + 2 * lineWidth, 2 * cellHeight + 2 * lineWidth, 2 * cellWidth + 2 * lineWidth + cellWidth, 2 * cellHeight + 2 * lineWidth + cellHeight),//22
            Rect(0, 3 * cellHeight + 3 * lineWidth, cellWidth, 3 * cellHeight + 3 * lineWidth + cellHeight),//30
            Rect(cellWidth + lineWidth, 3 * cellHeight + 3 * lineWidth, cellWidth + lineWidth + cellWidth, 3 * cellHeight + 3 * lineWidth + cellHeight),//31
            Rect(2 * cellWidth + 2 * lineWidth, 3 * cellHeight + 3 * lineWidth, 2 * cellWidth + 2 * lineWidth + cellWidth, 3 * cellHeight + 3 * lineWidth + cellHeight) //32
        )

        // Each key's left edge is column * (cellWidth + lineWidth) and its top is row *
        // (cellHeight + lineWidth), which leaves a lineWidth gap where the dividers fall.
        rectBtnList = rectArray.toList()
    }

    /**
     * 绘制背景、连线和按钮
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The canvas is nullable in this signature, and a null canvas skips drawing.
        canvas?.run {
            drawColor(viewBackground)
            // Dividers go before the keys, so each key's background fill paints over anything
            // inside its own rectangle.
            drawLines(this)
            drawButtons(this)
        }
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is read and the measure mode is ignored, so the view takes the full size
        // it is offered.
        viewWidth = widthMeasureSpec.let(MeasureSpec::getSize)
        viewHeight = heightMeasureSpec.let(MeasureSpec::getSize)
        // 尺寸确定后再计算格子、连线和按钮区域
        initLayout()
        // initLayout runs on every measure pass, so the paint, line array and rectangles are
        // rebuilt each time.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 绘制按钮
     */
    private fun drawButtons(canvas: Canvas) {
        paint.run {
            // The Paint is shared with drawLines, so each key sets its own colors.
            style = Paint.Style.FILL_AND_STROKE
            // forEachIndexed pairs each label with the rectangle at the same index.
            numValues.forEachIndexed { index, item ->
                val rect = rectBtnList[index];
                // Clears the key cell with the view background before drawing its label.
                color = viewBackground
                canvas.drawRect(rect, this)
                color = btnTextColor
                // CENTER only centres horizontally; drawText treats the y value as the baseline,
                // so the text sits above the cell's vertical centre.
                textAlign = Paint.Align.CENTER
                if (item == "delete") {
                    // Shifting by half the bitmap size centres the icon in the cell.
                    canvas.drawBitmap(deleteBitmap, rect.centerX() - deleteBitmapWidth / 2f, rect.centerY() - deleteBitmapHeight / 2f, this)
                } else {
                    canvas.drawText(item, rect.centerX().toFloat(), rect.centerY().toFloat(), this)
                }
            }
        }
    }

    /**
     * 绘制连线
     */
    private fun drawLines(canvas: Canvas) {
        paint.run {
            // The colour is reset here because drawButtons leaves the shared paint at btnTextColor
            // after its last key.
            color = lineColor
            strokeWidth = lineWidth.toFloat()
            style = Paint.Style.FILL_AND_STROKE
            // Five segments as x0, y0, x1, y1 groups: three full-width horizontals at the bottom
            // edges of the first three rows, and two full-height verticals at the right edges of
            // the first two columns.
            canvas.drawLines(linePosition, this)
        }
    }
}
