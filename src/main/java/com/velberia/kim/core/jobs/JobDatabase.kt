/*
 * Performs the job manager's batch reads and writes across the job, constraint and dependency DAOs
 * of the core database. insertJobs and deleteJobs touch all three tables inside one transaction,
 * so a failure part way leaves none of that batch's changes. The reads load each table whole,
 * which suits FastJobStorage's init. updateJobs is a single DAO call with no transaction around
 * it.
 */
package com.velberia.kim.core.jobs

import com.velberia.kim.core.db.CoreDatabase
import com.norvavio.woa.lib.jobmanager.persistence.ConstraintSpec
import com.norvavio.woa.lib.jobmanager.persistence.DependencySpec
import com.norvavio.woa.lib.jobmanager.persistence.FullSpec
import com.norvavio.woa.lib.jobmanager.persistence.JobSpec

/**
 * The job manager's tables in the core database. Memory-only jobs never reach it.
 */
class JobDatabase(private val database: CoreDatabase) {

    fun insertJobs(fullSpecs: List<FullSpec>) {
        database.runInTransaction {
            // Jobs, constraints and dependencies are flattened from the full specs and inserted in
            // this order within the transaction.
            database.jobDao.insertJobs(fullSpecs.map { it.jobSpec })
            database.jobConstraintsDao.insertConstraints(fullSpecs.flatMap { it.constraintSpecs })
            database.jobDependenciesDao.insertDependencies(fullSpecs.flatMap { it.dependencySpecs })
        }
    }

    fun getAllJobSpecs(): List<JobSpec> = database.jobDao.getAllJobs()

    fun getAllConstraintSpecs(): List<ConstraintSpec> = database.jobConstraintsDao.getAllConstraints()

    fun getAllDependencySpecs(): List<DependencySpec> = database.jobDependenciesDao.getAllDependencies()

    fun updateJobs(jobSpecs: List<JobSpec>) {
        database.jobDao.updateJobs(jobSpecs)
    }

    fun deleteJobs(ids: List<String>) {
        database.runInTransaction {
            // The job rows and the constraint and dependency rows for the same ids are removed
            // together.
            database.jobDao.deleteJobs(ids)
            database.jobConstraintsDao.deleteConstraintsOfJobs(ids)
            database.jobDependenciesDao.deleteDependenciesOfJobs(ids)
        }
    }
}
