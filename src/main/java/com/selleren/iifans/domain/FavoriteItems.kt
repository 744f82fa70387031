/*
 * Passes page and perPage to getFavoriteItems and returns its response without checking its error.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy

suspend fun favoriteItems(page: Int, perPage: Int) = IIRequestProxy.apiInstance.getFavoriteItems(page, perPage)
