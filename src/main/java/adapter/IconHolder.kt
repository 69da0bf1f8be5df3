package adapter

import androidx.recyclerview.widget.RecyclerView
import iconpackbinding.IconPackItemBinding

/** One cell of the icon-pack grid; boundPosition is the style it shows (or waits for). */
class IconHolder(val binding: IconPackItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    var boundPosition = RecyclerView.NO_POSITION
}
