/*
 * Two list adapters turn outline-style beans and colour beans into square items built in code, and
 * an item decoration spaces them out. Each adapter keeps no selection of its own: a tap only hands
 * the bound bean back, so showing a new pick takes submitting a new list whose beans carry the
 * changed selected flags. The diff callbacks then match items by index and rebind those whose bean
 * differs.
 */
package midatix.github.com.diy_sticker.outline

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Side of every item: 40 dp turned into pixels and truncated, so a density of 2.75 gives 110 px.
 */
private fun itemSize(parent: ViewGroup) = (parent.resources.displayMetrics.density * 40).toInt()

/** The outline styles as icons; the picked one is framed. A tap hands its bean to onClick. */
class CutoutOutlineTypeAdapter(private val onClick: (CutoutOutlineTypeBean) -> Unit) :
    ListAdapter<CutoutOutlineTypeBean, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<CutoutOutlineTypeBean>() {
        // Identity is the index alone. Contents use data-class equality over all four fields, so a
        // list where only selected flipped rebinds just the two affected items.
        override fun areItemsTheSame(a: CutoutOutlineTypeBean, b: CutoutOutlineTypeBean) = a.index == b.index
        override fun areContentsTheSame(a: CutoutOutlineTypeBean, b: CutoutOutlineTypeBean) = a == b
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(itemSize(parent), itemSize(parent))
        // ViewHolder is abstract, hence the empty anonymous subclass; binding reaches the view
        // through itemView.
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        val image = holder.itemView as ImageView
        image.setImageResource(bean.icon)
        // Both branches are needed because views are recycled: without the transparent one, a
        // reused view would keep an old highlight.
        image.setBackgroundColor(if (bean.selected) Color.parseColor("#F63A4B") else Color.TRANSPARENT)
        // The listener captures the bean as bound; a later rebind replaces it.
        image.setOnClickListener { onClick(bean) }
    }
}

/** The outline colours as swatches; the picked one is framed. A tap hands its bean to onClick. */
class CutoutOutlineColorAdapter(private val onClick: (CutoutOutlineColorBean) -> Unit) :
    ListAdapter<CutoutOutlineColorBean, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<CutoutOutlineColorBean>() {
        override fun areItemsTheSame(a: CutoutOutlineColorBean, b: CutoutOutlineColorBean) = a.index == b.index
        override fun areContentsTheSame(a: CutoutOutlineColorBean, b: CutoutOutlineColorBean) = a == b
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(itemSize(parent), itemSize(parent))
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        val swatch = GradientDrawable()
        swatch.setColor(bean.color)
        // Every swatch gets the same border colour, 6 px wide when picked and 1 px otherwise, in
        // raw pixels that are not scaled by density.
        swatch.setStroke(if (bean.selected) 6 else 1, Color.parseColor("#F63A4B"))
        holder.itemView.background = swatch
        holder.itemView.setOnClickListener { onClick(bean) }
    }
}

/** Spacing around the items of a horizontal list. */
class CutoutPagItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each item gets the same offsets on both sides, so neighbours sit 2 × horizontal apart: 8
        // gives 16 px between items and 8 px at the list ends.
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
