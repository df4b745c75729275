/*
 * Each row is a plain ImageView created in code, and binding hands the image address at that
 * position to Utils.loadImage.
 */
package app.labels

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import util.Utils

/** A row of label pictures, one per image address. */
class LabelImageAdapter(private val images: List<String>) : RecyclerView.Adapter<LabelImageAdapter.Holder>() {
    class Holder(val view: ImageView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(160, 160) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Utils.loadImage(holder.view, images[position], null)
    }
}
