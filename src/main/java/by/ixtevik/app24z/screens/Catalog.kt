/*
 * Shows a product list for one catalog category. forType packs a CatalogType name and a title
 * resource into the screen's data, and initView reads them back. initView then turns the type into
 * either a category id (cat) or an article code (art), and wires the title, the menu button and a
 * vertical list. update builds a Retrofit Api over the single companion-held OkHttpClient, picks
 * one of three product queries from cat and art, and enqueues it. The callback puts priced
 * products first, then through runOnUiThread hides the loader and shows either the list or the
 * error view; tapping a product opens ProductDetail through the parent MainUI.
 */
package by.ixtevik.app24z.screens

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import by.ixtevik.app24z.MainUI
import by.ixtevik.app24z.R
import by.ixtevik.app24z.data.Api
import by.ixtevik.app24z.data.BASE_URL
import by.ixtevik.app24z.data.Product
import by.ixtevik.app24z.data.ProductsAdapter
import by.vkatz.screens.Screen

import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Catalog : AppScreen() {

    companion object {

        /**
         * Keys under which forType stores the screen arguments and initView reads them back; each
         * key is also the literal stored name.
         */
        private val catalogType = "catalogType"
        private val title = "title"

        /**
         * Set by update on the first load and reused by every later Catalog instance for as long
         * as the process lives.
         */
        private var okHttpClient: OkHttpClient? = null

        /**
         * Stores the enum's name string rather than the enum, so initView rebuilds it with
         * valueOf; titleValue is a string resource id that is later passed to setText.
         */
        fun forType(catalogTypeValue: CatalogType, titleValue: Int): Screen {
            return Catalog().withData(catalogType, catalogTypeValue.name).withData(title, titleValue)
        }
    }

    /**
     * In initView each constant sets exactly one of cat or art, except ALL, which leaves both null
     * and so loads every product.
     */
    enum class CatalogType {

        ALL,

        CHIM_HI_GEAR,

        CHIM_M1_WD,

        GOFRA_40_260,
        GOFRA_45_100,
        GOFRA_45_120,
        GOFRA_45_150,
        GOFRA_45_200,
        GOFRA_45_230,
        GOFRA_45_260,
        GOFRA_45_280,
        GOFRA_50_100,
        GOFRA_50_120,
        GOFRA_50_150,
        GOFRA_50_200,
        GOFRA_50_230,
        GOFRA_50_250,
        GOFRA_50_280,
        GOFRA_50_320,
        GOFRA_55_100,
        GOFRA_55_150,
        GOFRA_55_200,
        GOFRA_55_250,
        GOFRA_55_280,
        GOFRA_60_100,
        GOFRA_60_150,
        GOFRA_60_200,
        GOFRA_60_250,
        GOFRA_64_150,
        GOFRA_64_200,
        GOFRA_64_250,
        GOFRA_75_250,

        WATER_HEPU,
        WATER_M3_SWAG,

        CORE_AUTOPART,
        CORE_BOSCH,
        CORE_CENTRA,
        CORE_EXIDE,

        OIL_BMW,
        OIL_CASTROL,
        OIL_COMMA,
        OIL_ELF,
        OIL_ENI,
        OIL_FEBI_BILSTEIN,
        OIL_HYUNDAI_KIA,
        OIL_KROON_OIL,
        OIL_LOTOS,
        OIL_MITASU,
        OIL_MOBIL,
        OIL_MOTUL,
        OIL_OPEL,
        OIL_SHELL,
        OIL_TOTAL,
        OIL_ЛУКОЙЛ
    }

    /**
     * Assigned in initView before update runs, and used again only inside the request callback.
     */
    lateinit var loader: View
    lateinit var recycler: RecyclerView

    override fun createView(): View = LayoutInflater.from(context).inflate(R.layout.home, null)

    override fun initView(view: View) {
        super.initView(view)

        // A missing type falls back to ALL; a stored name that matches no constant makes valueOf
        // throw.
        val type = CatalogType.valueOf(getData(catalogType) as String? ?: CatalogType.ALL.name)

        // Only the non-GOFRA categories get a cat id here; ALL and every GOFRA value fall through
        // to null.
        cat = when (type) {
            CatalogType.CHIM_HI_GEAR -> "1517970"
            CatalogType.CHIM_M1_WD -> "1517965"
            CatalogType.WATER_HEPU -> "1517974"
            CatalogType.WATER_M3_SWAG -> "1517972"
            CatalogType.CORE_AUTOPART -> "87"
            CatalogType.CORE_BOSCH -> "77"
            CatalogType.CORE_CENTRA -> "78"
            CatalogType.CORE_EXIDE -> "74"
            CatalogType.OIL_BMW -> "515"
            CatalogType.OIL_CASTROL -> "30"
            CatalogType.OIL_COMMA -> "519"
            CatalogType.OIL_ELF -> "506"
            CatalogType.OIL_ENI -> "523"
            CatalogType.OIL_FEBI_BILSTEIN -> "526"
            CatalogType.OIL_HYUNDAI_KIA -> "1517975"
            CatalogType.OIL_KROON_OIL -> "534"
            CatalogType.OIL_LOTOS -> "538"
            CatalogType.OIL_MITASU -> "1517976"
            CatalogType.OIL_MOBIL -> "35"
            CatalogType.OIL_MOTUL -> "544"
            CatalogType.OIL_OPEL -> "1517973"
            CatalogType.OIL_SHELL -> "33"
            CatalogType.OIL_TOTAL -> "32"
            CatalogType.OIL_ЛУКОЙЛ -> "539"
            else -> null
        }

        // Only GOFRA values get an article code, built as "el" plus the two sizes, so GOFRA_45_100
        // gives "el45x100".
        art = when (type) {
            CatalogType.GOFRA_40_260 -> "el40x260"
            CatalogType.GOFRA_45_100 -> "el45x100"
            CatalogType.GOFRA_45_120 -> "el45x120"
            CatalogType.GOFRA_45_150 -> "el45x150"
            CatalogType.GOFRA_45_200 -> "el45x200"
            CatalogType.GOFRA_45_230 -> "el45x230"
            CatalogType.GOFRA_45_260 -> "el45x260"
            CatalogType.GOFRA_45_280 -> "el45x280"
            CatalogType.GOFRA_50_100 -> "el50x100"
            CatalogType.GOFRA_50_120 -> "el50x120"
            CatalogType.GOFRA_50_150 -> "el50x150"
            CatalogType.GOFRA_50_200 -> "el50x200"
            CatalogType.GOFRA_50_230 -> "el50x230"
            CatalogType.GOFRA_50_250 -> "el50x250"
            CatalogType.GOFRA_50_280 -> "el50x280"
            CatalogType.GOFRA_50_320 -> "el50x320"
            CatalogType.GOFRA_55_100 -> "el55x100"
            CatalogType.GOFRA_55_150 -> "el55x150"
            CatalogType.GOFRA_55_200 -> "el55x200"
            CatalogType.GOFRA_55_250 -> "el55x250"
            CatalogType.GOFRA_55_280 -> "el55x280"
            CatalogType.GOFRA_60_100 -> "el60x100"
            CatalogType.GOFRA_60_150 -> "el60x150"
            CatalogType.GOFRA_60_200 -> "el60x200"
            CatalogType.GOFRA_60_250 -> "el60x250"
            CatalogType.GOFRA_64_150 -> "el64x150"
            CatalogType.GOFRA_64_200 -> "el64x200"
            CatalogType.GOFRA_64_250 -> "el64x250"
            CatalogType.GOFRA_75_250 -> "el75x250"
            else -> null
        }
        // Requires forType to have supplied a title; a null value fails the cast to Int.
        view.findViewById<TextView>(R.id.title).setText(getData(title) as Int)
        view.findViewById<View>(R.id.menu).setOnClickListener { mainMenu.toggle() }
        loader = view.findViewById(R.id.loading)
        recycler = view.findViewById(R.id.items)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        update(view)
    }

    /**
     * Chosen once per initView; update reads them to pick which query to send.
     */
    var cat: String? = null
    var art: String? = null

    /**
     * Every request carries a Cache-Control max-age of three days, so the shared cache may answer
     * a repeat of the same query instead of the network.
     */
    private fun update(view: View) {
        // One client is built on the first load and shared by every catalog, with a
        // 20 * 1024 * 1024 = 20,971,520 byte cache in cacheDir.
        val okHttpClient = Catalog.okHttpClient ?: OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .cache(Cache(context.cacheDir, 20 * 1024 * 1024))
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().cacheControl(CacheControl.Builder().maxAge(3, TimeUnit.DAYS).build()).build())
                }
                .build().also { Catalog.okHttpClient = it }
        val request = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(Api::class.java)
                .let {
                    // cat is checked before art, though the two whens never set both. For example,
                    // OIL_MOBIL sends getProducts("35"), GOFRA_50_200 sends
                    // getArticle("el50x200"), and ALL sends getAllProducts().
                    if (cat != null) {
                        it.getProducts(cat!!)
                    } else if (art != null) {
                        it.getArticle(art!!)
                    } else {
                        it.getAllProducts()
                    }
                }
        // Both outcomes end in instantiate. A network failure passes null, and a response passes
        // its body, which Retrofit leaves null for an unsuccessful HTTP status, so that case shows
        // the error view too.
        request.enqueue(object : Callback<List<Product>> {
            override fun onFailure(call: Call<List<Product>>?, t: Throwable?) {
                t?.printStackTrace()
                instantiate(null)
            }

            override fun onResponse(call: Call<List<Product>>?, response: Response<List<Product>>?) {
                instantiate(response?.body())
            }

            // Prices above 0.01 rank before the rest, and a null price counts as 0.
            // Collections.sort is stable and sorts the list in place, so order within each group
            // is kept: prices [0, 12.5, null, 3] become [12.5, 3, 0, null].
            private fun instantiate(products: List<Product>?) {
                // products with a price come first
                if (products != null) Collections.sort(products) { p1, p2 ->
                    if ((p1.result_price ?: .0) > 0.01 && (p2.result_price ?: .0) > 0.01) 0 else
                        if ((p1.result_price ?: .0) > 0.01) -1 else
                            if ((p2.result_price ?: .0) > 0.01) 1 else 0
                }
                // The loader is hidden on every outcome; only the null check decides between the
                // list and the error view.
                runOnUiThread {
                    loader.visibility = View.GONE
                    if (products != null) {
                        // The adapter gets the sorted list. A click pushes that product's
                        // ProductDetail screen, and the parent must be a MainUI for the cast to
                        // hold.
                        recycler.adapter = ProductsAdapter(products) { (parent as MainUI).go(ProductDetail.forProduct(it)) }
                    } else {
                        view.findViewById<View>(R.id.error).visibility = View.VISIBLE
                    }
                }
            }
        })
    }
}
