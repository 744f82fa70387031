/*
 * Empty marker type, so any click payload can reach AdapterListener.listen.
 */
package com.selleren.iifans.adapters

interface AdapterClick
