/*
 * Holds one list entry's image address, display text, agent and user strings.
 */
package com.obvoro.mazazsports

data class ItemsViewModel(val image: String, val text: String,val agent : String,val user : String) {

}
