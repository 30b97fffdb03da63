package com.velberia.kim.core.db.dao

import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec

/**
 * The constraint keys of the stored jobs.
 */
interface JobConstraintsDao {
    fun insertConstraints(constraints: List<ConstraintSpec>)

    fun getAllConstraints(): List<ConstraintSpec>

    fun deleteConstraintsOfJobs(jobIds: List<String>)
}
