/*
 * Shows a fixed product list as RecyclerView cards. Each holder looks up its views once and shows
 * a placeholder while an image loads or when none arrives. On each bind the holder fills in the
 * title, price and image. Tapping a card passes its Product to the given listener, and stable ids
 * come from Product.id.
 */
package by.ixtevik.app24z.data

import android.support.v7.widget.RecyclerView
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.ixtevik.app24z.R
import by.vkatz.widgets.LazyImage

class ProductsAdapter(
        val data: List<Product>,
        val itemClickListener: (Product) -> Unit
) : RecyclerView.Adapter<ProductsAdapter.ProductsViewHolder>() {

    init {
        // Relies on getItemId, so product ids in data should be unique.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        // Position indexes data directly, so the list must not change without the adapter being
        // notified.
        holder.set(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent only
        // supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_card, parent, false)
        return ProductsViewHolder(view, itemClickListener)
    }

    override fun getItemCount() = data.size

    override fun getItemId(position: Int) = data[position].id

    class ProductsViewHolder(
            itemView: View,
            val itemClickListener: (Product) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        lateinit var root: View
        lateinit var title: TextView
        lateinit var price: TextView
        lateinit var image: LazyImage

        /**
         * Runs once per holder, so the lookups and the load listener serve every product this
         * holder is later bound to.
         */
        init {
            root = itemView.findViewById(R.id.root)
            title = itemView.findViewById(R.id.title)
            price = itemView.findViewById(R.id.price)
            image = itemView.findViewById(R.id.image)

            image.setOnImageLoadListener(object : LazyImage.OnImageLoadListener {
                override fun onLoadingStart(imageView: LazyImage?, url: String?) {
                    // The placeholder replaces the image left over from a previous product while
                    // the new one loads.
                    imageView?.setImageResource(R.drawable.placeholder)
                }

                override fun onLoadingComplete(imageView: LazyImage?, url: String?, bitmap: Bitmap?) {
                    // A null bitmap means the load gave no image, so the placeholder stays.
                    if (bitmap == null && imageView != null) {
                        imageView.setImageResource(R.drawable.placeholder)
                    }
                }
            })
        }

        fun set(data: Product) {
            title.text = data.name
            // Uses Double's text form: 12.5 shows "12.5 руб", 10 shows "10.0 руб", and a null
            // price shows nothing.
            price.text = if (data.result_price != null) "${data.result_price} руб" else ""
            if (data.img1 != null) {
                // The full URL is IMAGES_PATH followed by img1.
                image.setImage(LazyImage.Options.create(IMAGES_PATH + data.img1).setClear(true))
            } else {
                image.setImageResource(R.drawable.placeholder)
            }
            // Set again on each bind, so a recycled card reports the product it currently shows.
            root.setOnClickListener {
                itemClickListener(data)
            }
        }
    }
}
