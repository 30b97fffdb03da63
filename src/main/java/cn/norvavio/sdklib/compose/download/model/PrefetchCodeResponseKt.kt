/*
 * Maps a parsed prefetch entry onto a package record.
 */
@file:JvmName("PrefetchCodeResponseKt")

package cn.norvavio.sdklib.compose.download.model

/**
 * Arguments are positional, so their order must match the record's constructor.
 */
fun PrefetchCodeResponse.Data.toPackage() = PrefetchCodePackage(
    false,
    office_type,
    front_data?.front_ver,
    front_data?.build_time,
    front_data?.expire_time,
    false,
    false,
    front_data?.download_url,
    front_data?.fsize,
    sha
)
