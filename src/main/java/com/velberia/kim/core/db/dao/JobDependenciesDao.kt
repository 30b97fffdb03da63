package com.velberia.kim.core.db.dao

import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec

/**
 * Which stored job waits for which.
 */
interface JobDependenciesDao {
    fun insertDependencies(dependencies: List<DependencySpec>)

    fun getAllDependencies(): List<DependencySpec>

    /**
     * Removes the rows of these jobs and the rows that wait for them.
     */
    fun deleteDependenciesOfJobs(jobIds: List<String>)
}
