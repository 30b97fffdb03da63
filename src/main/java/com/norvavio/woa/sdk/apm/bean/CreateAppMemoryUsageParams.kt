/*
 * Holds a GraphQL request body: the mutation text plus its variables.
 */
package com.norvavio.woa.sdk.apm.bean

class CreateAppMemoryUsageParams {
    var variables: VariablesQL? = null
    /**
     * GraphQL binds $input to the input field of variables.
     */
    var query = "mutation CreateAppMemoryUsages(\$input: CreateManyAppMemoryUsagesInput!) {\n" +
            "    createManyAppMemoryUsages(input: \$input) {\n" +
            "        id\n" +
            "    }\n" +
            "}    "
}
