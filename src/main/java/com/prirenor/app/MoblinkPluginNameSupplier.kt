/*
 * Supplies the Moblink plugin class name that CoreApplication loads and initializes by reflection.
 */
package com.prirenor.app

object MoblinkPluginNameSupplier : () -> String {

    override fun invoke(): String = "com.flutter.moblink.MoblinkPlugin"

}
