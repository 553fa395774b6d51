/*
 * Retrofit calls to the products element of mobile.php: unfiltered, by category or by article,
 * each giving a list of Product.
 */
package by.ixtevik.app24z.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {

    @GET("mobile.php?element=products")
    fun getAllProducts(): Call<List<Product>>

    @GET("mobile.php?element=products")
    fun getProducts(@Query("cat") cat: String): Call<List<Product>>

    @GET("mobile.php?element=products")
    fun getArticle(@Query("art") art: String): Call<List<Product>>
}
