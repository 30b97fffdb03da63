package com.velberia.kim.core.db.dao

import com.norvavio.woa.lib.jobmanager.persistence.JobSpec

/**
 * The stored jobs of the job manager, one row per job id.
 */
interface JobDao {
    fun insertJobs(jobs: List<JobSpec>)

    fun getAllJobs(): List<JobSpec>

    fun updateJobs(jobs: List<JobSpec>)

    fun deleteJobs(ids: List<String>)
}
