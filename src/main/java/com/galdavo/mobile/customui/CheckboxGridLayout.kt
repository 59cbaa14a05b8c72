/*
 * Builds a grid of checkbox cells from the view's XML attributes, placing one horizontal row
 * container per row into the inflated binding's container. The cells are kept in row-major order
 * in viewList, with matching entries in idList and tagList. One shared ClickHandler sends every
 * cell click, by clickMode, to the single-check, continuous-check or single-radio handler. Each
 * handler adjusts check states across viewList and then tells the optional listener. The first
 * cell works as the default: it starts checked, clicking it resets to it alone, and the check
 * handlers recheck it when nothing else is checked.
 */
package com.galdavo.mobile.customui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import databinding.CheckboxLayoutBinding
import app.resources4.CommonDimens
import res.StyleIds
import app.resources4.StyleableIds

open class CheckboxGridLayout(
  context: Context?,
  attrs: AttributeSet?
) : LinearLayout(context, attrs) {
  
  /**
   * Inflates with attachToParent true, so the layout becomes this view's child and the row
   * containers are added to its container.
   */
  private val binding: CheckboxLayoutBinding = CheckboxLayoutBinding.inflate(LayoutInflater.from(context), this, true)
  
  private var listener: OnCheckChangedListener? = null
  
  /**
   * One instance serves every cell, and as an inner class it reads clickMode when each click
   * happens, so changing clickMode later takes effect at once.
   */
  val clickListener = ClickHandler()
  
  // 0 = single check, 1 = continuous check, 2 = single radio
  var clickMode: Int = 0
  /**
   * Equals rows times columns once attributes are read, and setTags and setTexts accept exactly
   * this many values. With no attributes it stays 0 and no cells are built.
   */
  var cellCount = 0
  /**
   * Index i holds the current tag of viewList[i].
   */
  var tagList = mutableListOf<Any?>()
  /**
   * Holds the generated view ids in the same order as viewList.
   */
  var idList = mutableListOf<Int>()
  
  /**
   * Row-major order: index 0 is the top-left cell, and cells of row r start at index r times
   * columns.
   */
  var viewList = ArrayList<CustomFontCheckbox>() // custom check
  
  /**
   * Must stay below every property initializer, because buildGrid fills viewList, idList and
   * tagList, which are only created when their initializers run in declaration order.
   */
  init {
    readAttributes(context, attrs)
  }
  
  /**
   * Rows and columns default to 1 and clickMode to 0 when absent; for example rows 2 and columns 3
   * give cellCount 6.
   */
  private fun readAttributes(context: Context?, attrs: AttributeSet?) {
    
    if (attrs != null) {
      
      // get typed array
      val typedArray = context?.obtainStyledAttributes(
        attrs, StyleableIds.checkboxGrid, 0, 0
      )
      
      // get number of rows
      val rows = typedArray?.getInt(StyleableIds.checkboxGrid_rows, 1)
      
      // get number of columns
      val columns = typedArray?.getInt(StyleableIds.checkboxGrid_columns, 1)
      
      // get click mode
      clickMode = typedArray!!.getInt(StyleableIds.checkboxGrid_clickMode, 0)
      
      // get count of cells
      cellCount = rows!! * columns!!
      
      // recycle the typed array
      typedArray.recycle()
      
      // build the grid
      buildGrid(
        noOfRows = rows,
        noOfColumns = columns
      )
      
    }
    
  }
  
  /**
   * For a 2 by 3 grid this makes cells tagged "0" to "5" with texts "item 1 1" up to "item 2 3",
   * since tagCount keeps counting across rows.
   */
  private fun buildGrid(noOfRows: Int?, noOfColumns: Int?) {
    
    // tags run on across all rows
    var tagCount = 0
    
    for (i in 1..noOfRows!!) {
      val childHorizontalContainer = LinearLayout(this.context)
      childHorizontalContainer.orientation = HORIZONTAL
      childHorizontalContainer.gravity = Gravity.CENTER_VERTICAL
      childHorizontalContainer.layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT,
        1f
      )
      
      for (j in 1..noOfColumns!!) {
        
        // The ContextThemeWrapper gives each cell the checkboxTheme style.
        val customCheckbox =
          CustomFontCheckbox(
            ContextThemeWrapper(
              this.context,
              StyleIds.checkboxTheme
            ), null, 0
          )
        
        customCheckbox.ellipsize = TextUtils.TruncateAt.END
        customCheckbox.maxLines = 1
        // Only the top-left cell starts checked.
        customCheckbox.isChecked = i == 1 && j == 1
        customCheckbox.setOnClickListener(clickListener)
        
        val idVal = generateViewId()
        idList.add(idVal)
        
        customCheckbox.id = idVal
        
        customCheckbox.tag = tagCount.toString()
        tagList.add(tagCount, tagCount.toString())
        
        tagCount += 1
        
        customCheckbox.text = "item $i $j"
        
        val checkboxHeight = resources.getDimension(CommonDimens.checkboxHeight)
        // Zero width with weight 1 makes the cells of a row share its width equally.
        customCheckbox.layoutParams = LayoutParams(
          0,
          checkboxHeight.toInt(),
          1f
        )
        
        viewList.add(customCheckbox)
        
        childHorizontalContainer.addView(customCheckbox)
        
      }
      
      binding.container.addView(childHorizontalContainer)
      
    }
    
  }
  
  /**
   * Compares by identity and returns false for any view that is not a CustomFontCheckbox.
   */
  protected fun isAnyOtherChecked(selectedView: View): Boolean {
    if (selectedView is CustomFontCheckbox) {
      for (checkbox in this.viewList) {
        if (checkbox !== selectedView && checkbox.isChecked) {
          return true
        }
      }
    }
    return false
  }
  
  protected fun isAnyOtherCheckedIn(
    selectedCheckbox: CustomFontCheckbox,
    checkboxList: List<CustomFontCheckbox>
  ): Boolean {
    for (checkbox in checkboxList) {
      if (checkbox !== selectedCheckbox && checkbox.isChecked) {
        return true
      }
    }
    return false
  }
  
  /**
   * Leaves only the first cell checked, so viewList must hold at least one cell.
   */
  protected fun resetSelection() {
    for (checkbox in this.viewList) {
      checkbox.isChecked = false
    }
    this.viewList[0].isChecked = true
  }
  
  /**
   * On success, tag i goes to viewList[i] and tagList[i], and the listener later reports it as
   * checkedTag.
   */
  fun setTags(vararg tagArr: Any?): Boolean {
    if (tagArr.isEmpty()) {
      return false
    } else if (tagArr.count() != this.cellCount) {
      return false
    }
    var countTag = 0
    for (tagValue in tagArr.indices) {
      // A wrong count returns false with no cell changed.
      val tempView = this.viewList[countTag]
      tempView.tag = tagArr[countTag]
      this.tagList[countTag] = tagArr[countTag]
      countTag++
    }
    return true
  }
  
  /**
   * Texts fill the cells in row-major order, and nothing changes unless exactly cellCount texts
   * are given.
   */
  fun setTexts(vararg textArr: String): Boolean {
    if (textArr.isEmpty()) {
      return false
    } else if (textArr.count() != this.cellCount) {
      return false
    }
    
    var countText = 0
    for (textItem in textArr.indices) {
      
      val tempView = this.viewList[countText]
      
      tempView.text = textArr[countText]
      
      countText++
      
    }
    
    return true
  }
  
  protected fun uncheckAll() {
    for (checkbox in this.viewList) {
      checkbox.isChecked = false
    }
  }
  
  // Fills the gap between the first and last checked boxes, or clears from the unchecked box onward
  protected fun updateRangeSelection(checkbox: CustomFontCheckbox) {
    // After this scan foundTarget is the first checked index and foundLast the last one; both are
    // -1 if none is checked and equal if one is checked, so the method then returns early.
    var foundTarget = -1
    var foundLast = -1
    var count = 0
    for (cell in this.viewList) {
      if (cell.isChecked && foundTarget == -1) {
        foundTarget = count
      }
      if (cell.isChecked && foundTarget != -1) {
        foundLast = count
      }
      count++
    }
    
    if (foundTarget == foundLast) {
      return
    }
    
    if (checkbox.isChecked) {
      var count2 = 0
      for (cell in this.viewList) {
        if (count2 > foundTarget && count2 < foundLast) {
          cell.isChecked = true
        }
        count2++
      }
    } else {
      // Example: cells 1 to 4 are checked and 2 is unchecked, so the scan sees 1 and 4; cells 2 to
      // the end are cleared and only 1 remains. If 1 is unchecked while 2 to 4 stay checked, it
      // equals foundTarget minus 1 and the range is kept.
      val lastChecked = this.viewList.indexOf(checkbox)
      if (lastChecked == -1) {
        return
      } else if (lastChecked == foundTarget - 1) {
        return
      }
      for (cell in this.viewList.subList(
        lastChecked,
        this.viewList.size
      )) {
        cell.isChecked = false
      }
    }
  }
  
  fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckChangedListener) {
    this.listener = onCheckedChangeListener
  }
  
  /**
   * The handlers read v.isChecked as the cell's state after the click.
   */
  fun setupContinuousCheck(v: View) {
    if (v is CustomFontCheckbox) {
      if (v === this.viewList[0]) {
        resetSelection()
        this.listener?.onCheckChanged(
          this,
          this.viewList,
          v,
          v.tag,
          v.isChecked
        )
        return
      }
      if (this.viewList.size > 1) {
        if (v === this.viewList[this.viewList.size - 1]) {
          if (this.viewList[this.viewList.size - 1].isChecked) {
            this.viewList[0].isChecked = false
          } else if (!isAnyOtherChecked(
              this.viewList[this.viewList.size - 1]
            )
          ) {
            this.viewList[0].isChecked = true
          }
          updateRangeSelection(this.viewList[this.viewList.size - 1])
          this.listener?.onCheckChanged(
            this,
            this.viewList,
            v,
            v.tag,
            v.isChecked
          )
          return
        }
      }
      
      // This must run before updateRangeSelection: if the first cell is checked and cell 3 is
      // clicked, it would otherwise be seen as the range start, and cells 1 and 2 would be filled.
      if (v.isChecked) {
        this.viewList[0].isChecked = false
      } else if (!isAnyOtherChecked(v)) {
        this.viewList[0].isChecked = true
      }
      updateRangeSelection(v)
      this.listener?.onCheckChanged(
        this,
        this.viewList,
        v,
        v.tag,
        v.isChecked
      )
    }
  }
  
  /**
   * Non-first cells toggle on their own without ranges; the first cell is cleared whenever another
   * is checked.
   */
  fun setupSingleCheck(v: View) {
    if (v is CustomFontCheckbox) {
      if (v === this.viewList[0]) {
        resetSelection()
        this.listener?.onCheckChanged(
          this,
          this.viewList,
          v,
          v.tag,
          v.isChecked
        )
        return
      }
      if (v === this.viewList[0]) {
        if (this.viewList[0].isChecked) {
          this.viewList[0].isChecked = false
        } else if (!isAnyOtherCheckedIn(
            this.viewList[1], this.viewList
          )
        ) {
          this.viewList[0].isChecked = true
        }
        this.listener?.onCheckChanged(
          this,
          this.viewList,
          v,
          v.tag,
          v.isChecked
        )
        return
      }
      // Unchecking the only checked cell falls back to the first cell.
      if (v.isChecked) {
        this.viewList[0].isChecked = false
      } else if (!isAnyOtherCheckedIn(
          v, this.viewList
        )
      ) {
        this.viewList[0].isChecked = true
      }
      this.listener?.onCheckChanged(
        this,
        this.viewList,
        v,
        v.tag,
        v.isChecked
      )
    }
  }
  
  /**
   * Always leaves just the clicked cell checked, even when it was already checked before the
   * click.
   */
  fun setupSingleRadio(v: View) {
    if (v is CustomFontCheckbox) {
      for (checkbox in this.viewList) {
        if (v == checkbox) {
          uncheckAll()
          checkbox.isChecked = true
          this.listener?.onCheckChanged(
            this,
            this.viewList,
            v,
            v.tag,
            v.isChecked
          )
        }
      }
    }
  }
  
  inner class ClickHandler : OnClickListener {
    override fun onClick(v: View) {
      // Any clickMode other than 0, 1 or 2 makes the grid do nothing on a click.
      when (clickMode) {
        
        0 -> {
          setupSingleCheck(v)
        }
        
        
        1 -> {
          setupContinuousCheck(v)
        }
        
        2 -> {
          setupSingleRadio(v)
        }
        
        else -> {
          // no action
        }
      }
      
    }
  }
  
  // Callback for check state changes
  interface OnCheckChangedListener {
    /**
     * Called after the handler has changed the states, so isChecked is the clicked cell's final
     * state and viewList shows the whole grid.
     */
    fun onCheckChanged(
      layout: CheckboxGridLayout,
      viewList: ArrayList<CustomFontCheckbox>,
      view: CustomFontCheckbox,
      checkedTag: Any?,
      isChecked: Boolean
    )
  }
}
