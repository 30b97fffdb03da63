/*
 * Closed set of conversion kinds, where each kind is a singleton object whose type() returns an
 * integer code. Because the class is sealed, a when over these objects needs no else branch.
 */
package cn.norvavio.sdklib.basicability.network.model

sealed class KDVasApiConvertType {
    object ConvertPDF : KDVasApiConvertType() {
        override fun type(): Int {
            return 1
        }
    }

    object ConverUnknow : KDVasApiConvertType() {
        override fun type(): Int {
            return -1
        }
    }

    /**
     * 1: pdf文件
     */
    abstract fun type(): Int
}
