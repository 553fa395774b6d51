/*
 * Shows one product's details. forProduct stores the Product in the screen's data under a private
 * key, and initView reads it back to fill in the image, name, price and HTML description. The menu
 * button toggles the shared main menu.
 */
package by.ixtevik.app24z.screens

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import by.ixtevik.app24z.R
import by.ixtevik.app24z.data.IMAGES_PATH
import by.ixtevik.app24z.data.Product
import by.vkatz.screens.Screen
import by.vkatz.widgets.LazyImage

class ProductDetail: AppScreen() {

    companion object {
        private const val PRODUCT = "product"

        /**
         * Callers should build the screen here so that initView finds the product under the same
         * key it reads.
         */
        fun forProduct(product: Product): Screen {
            return ProductDetail().withData(PRODUCT, product)
        }
    }

    override fun createView(): View {
        return LayoutInflater.from(context).inflate(R.layout.product_detail, null)
    }

    override fun initView(view: View) {
        super.initView(view)

        val product = getData(PRODUCT) as Product

        view.findViewById<View>(R.id.menu).setOnClickListener {
            mainMenu.toggle()
        }

        view.findViewById<LazyImage>(R.id.image).also {
            it.setImage(LazyImage.Options.create(IMAGES_PATH + product.img1))
        }

        view.findViewById<TextView>(R.id.title).also {
            it.text = product.name
        }

        view.findViewById<TextView>(R.id.price).also {
            // A null result_price leaves the price blank; a price of 150 shows as "150 руб".
            it.text = if (product.result_price != null) {"${product.result_price} руб"} else ""
        }

        view.findViewById<WebView>(R.id.content).also {
            // The HTML comes from product.content as a string with a null base URL, so it is not
            // fetched from the network.
            it.loadDataWithBaseURL(null, product.content, "text/html", "UTF-8", null)
        }
    }
}
