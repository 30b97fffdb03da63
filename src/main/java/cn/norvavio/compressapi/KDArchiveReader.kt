package cn.norvavio.compressapi

import java.io.File
import java.io.InputStream

/**
 * 负责读取各种压缩文件或者加密文件
 */
interface KDArchiveReader {

    /**
     * 读取一个压缩或者加密文件,生成挂载目录 返回挂载的表 和目录树
     * @param file 压缩或者加密文件
     * @param rootPath 外界要求的挂载的路径
     * @return first: 挂载的表, second: 文件树目录
     */
    @Throws(Exception::class)
    fun readEntries(file: File, psw: List<String>, rootPath: File): Pair<Map<File, KDArchiveReaderEntry>, Map<File, List<File>>>

    /**
     * 检查密码
     * @param file 文件
     * @param psw 密码库
     */
    @Throws(Exception::class)
    fun checkPassWord(file: File, psw: List<String>)

    /**
     * 读取文件
     * @param file 压缩或者加密文件
     * @param psw 密码库
     * @param entry 挂载后的文件信息
     */
    @Throws(Exception::class)
    fun newInputStream(file: File, psw: List<String>, entry: KDArchiveReaderEntry): InputStream

    /**
     * 是否支持
     * @param file 压缩或者加密文件
     */
    fun isSupport(file: File): Boolean
}
