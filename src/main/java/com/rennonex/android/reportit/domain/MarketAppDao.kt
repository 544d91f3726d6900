/*
 * Room data access for the locally stored market catalogue and orders: the insert methods save
 * whole lists, replacing rows whose key already exists, and the queries read them back either
 * whole or filtered by one column. Filters use LIKE with the argument as given, so without % or _
 * they match the whole value, ignoring ASCII case.
 */
package com.rennonex.android.reportit.domain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rennonex.android.reportit.model.OrderItem
import com.rennonex.android.reportit.model.Product
import com.rennonex.android.reportit.model.ProductCategory
import com.rennonex.android.reportit.model.ProductSubCategory

@Dao
interface MarketAppDao {

    @Query("SELECT * FROM productcategories")
    fun getAllProductCategories(): List<ProductCategory>

    @Query("SELECT * FROM productsubcategories WHERE BFCategoryId LIKE:subCatId")
    fun getAllProductSubCategories(subCatId: String): List<ProductSubCategory>

    /**
     * Returns a MutableList, so callers can edit the result in memory without touching the table.
     */
    @Query("SELECT * FROM products")
    fun getDownloadedProducts(): MutableList<Product>

    @Query("SELECT * FROM products WHERE BFSubCategoryId LIKE:subCatId")
    fun getDownloadedProductsBySubCategories(subCatId: String): List<Product>

    @Query("SELECT * FROM orders")
    fun getDownloadedOrders(): MutableList<OrderItem>

    /**
     * LIKE compares the Int argument against BFOrderId as text.
     */
    @Query("SELECT * FROM orders WHERE BFOrderId LIKE:orderId")
    fun getDownloadedOrdersByOrderId(orderId: Int): MutableList<OrderItem>

    @Query("SELECT * FROM orders WHERE OnlyStatus LIKE:status")
    fun getDownloadedOrdersByStatus(status: String): MutableList<OrderItem>

    /**
     * REPLACE deletes any row with a clashing key before inserting, so re-saving a list refreshes
     * those entries, while rows absent from the list stay.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductCategories(productCategory: List<ProductCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductSubCategories(productCategory: List<ProductSubCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProductList(productList: List<Product>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrderList(productList: List<OrderItem>)
}
