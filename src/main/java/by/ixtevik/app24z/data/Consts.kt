/*
 * Server base address, and the prefix that ProductsAdapter joins with each image name.
 */
package by.ixtevik.app24z.data

@JvmField
val BASE_URL = "http://store.example/"

@JvmField
val IMAGES_PATH = "http://store.example/media/files/products/"
