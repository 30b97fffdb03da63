package cn.edu.elvevel.taskcenter.bean

//自定义对象

data class DataBean<T>(
    val data: T?,
    var checked: Boolean,
    var name: String
)
