/*
 * Product as returned by the Api calls; its nullable fields may be absent.
 */
package by.ixtevik.app24z.data

import java.io.Serializable

data class Product(
        val id: Long,
        val name: String,
        val content: String?,
        val img1: String?,
        val descr: String?,
        val result_price: Double?
) : Serializable
