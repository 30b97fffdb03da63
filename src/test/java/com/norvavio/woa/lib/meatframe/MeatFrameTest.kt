/*
 * Checks how the meat frame wires modules together. Two modules bind implementations to one bone
 * interface. MeatMgr merges those bindings in module order, applies the order rules and fills its
 * cache. The other tests cover a module with no bindings, config lookup by type in KIMFun, one
 * interceptor step, and building modules by class name in BodyCT. Each test builds its own MeatMgr
 * or KIMFun, so no state carries from one test to the next.
 */
package com.norvavio.woa.lib.meatframe

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * TestBone is the bone type every module binds to. ImplA, ImplB and ImplC have no code, so the
 * tests check only their classes and the order they come back in.
 */
interface TestBone : Meat
class ImplA : TestBone
class ImplB : TestBone
class ImplC : TestBone

/**
 * ModuleOne binds ImplA and then ImplB, so its part of the merged list is A before B.
 */
class ModuleOne : KIMSdkApplication() {
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        confTo(TestBone::class.java, ImplA::class.java),
        confTo(TestBone::class.java, ImplB::class.java)
    )
}

/**
 * ModuleTwo comes second in the module set, so its ImplC follows ModuleOne's two.
 */
class ModuleTwo : KIMSdkApplication() {
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(confTo(TestBone::class.java, ImplC::class.java))
}

/**
 * AbstractCfg is abstract, so a config of this type can only be an anonymous subclass. That checks
 * keying by the abstract parent rather than by the runtime class.
 */
abstract class AbstractCfg : KIMFunConfig()
class PlainCfg : KIMFunConfig()

/** Module wiring: meats collected from every module in module order, reordered by the rules, configs keyed by type. */
class MeatFrameTest {

    @Test
    fun meatsComeFromEveryModuleInOrderAndFollowTheOrderRules() {
        // A linked set keeps insertion order, and the expected merged list depends on that order.
        val modules = linkedSetOf<KIMSdkApplication>(ModuleOne(), ModuleTwo())
        val mgr = MeatMgr()
        assertNull(mgr.getMeatListFromCache(TestBone::class.java))
        assertEquals(listOf(ImplA::class.java, ImplB::class.java, ImplC::class.java),
            mgr.getMeatListFromConf(TestBone::class.java, modules))

        mgr.orderBuilder(TestBone::class.java).sort(headSort = listOf(ImplC::class.java), tailSort = listOf(ImplA::class.java))
        mgr.orderBuilder(TestBone::class.java).insertBefore(ImplB::class.java, ImplC::class.java)
        assertEquals(listOf(ImplC::class.java, ImplB::class.java, ImplA::class.java),
            mgr.getMeatListFromConf(TestBone::class.java, modules))
        // Reading from the modules also fills the cache, so the cached list now equals the freshly
        // ordered one.
        assertEquals(mgr.getMeatListFromConf(TestBone::class.java, modules), mgr.getMeatListFromCache(TestBone::class.java))
    }

    @Test
    fun aModuleWithoutConfigurationOffersNothing() {
        val bare = object : KIMSdkApplication() {}
        // A module that overrides nothing has no entry for TestBone. The manager turns that null
        // into an empty list.
        assertNull(bare.confMeatsOnBone().getValues(TestBone::class.java))
        assertTrue(MeatMgr().getMeatListFromConf(TestBone::class.java, setOf(bare)).isEmpty())
    }

    @Test
    fun anAnonymousConfigIsFoundUnderItsAbstractTypeAndALaterOneReplacesIt() {
        val fun0 = KIMFun()
        val first = object : AbstractCfg() {}
        val second = object : AbstractCfg() {}
        val plain = PlainCfg()
        fun0.addKFun(listOf(first, plain))
        // The anonymous object is found under AbstractCfg, while PlainCfg is keyed by its own
        // class.
        assertSame(first, fun0.configMaps[AbstractCfg::class.java])
        assertSame(plain, fun0.configMaps[PlainCfg::class.java])
        // A later config of the same type replaces the earlier one under its key.
        fun0.addKFun(listOf(second))
        assertSame(second, fun0.configMaps[AbstractCfg::class.java])
    }

    @Test
    fun interceptorChainEndsOrGoesOnWithTheData() {
        class Data(val n: Int) : KIMInterceptor.ChainData()
        val doubler = object : KIMInterceptor<Data>() {
            override fun intercept(chain: Chain<Data>): ChainState<Data> =
                if (chain.data.n > 10) chain.end(chain.data) else chain.doNext(Data(chain.data.n * 2))
        }
        // 3 is not above 10, so the chain goes on with 3 doubled to 6.
        val next = doubler.intercept(KIMInterceptor.Chain(Data(3)))
        assertTrue(next.goNext)
        assertEquals(6, next.data.n)
        // 11 is above 10, so the chain ends and hands back the same value without doubling it.
        val stop = doubler.intercept(KIMInterceptor.Chain(Data(11)))
        assertEquals(false, stop.goNext)
        assertEquals(11, stop.data.n)
    }

    @Test
    fun bodyCreatesListedModulesAndSkipsUnknownNames() {
        // The unknown class name is skipped without an exception, so only ModuleTwo is built.
        val made = BodyCT.newInstances(listOf(ModuleTwo::class.java.name, "no.such.Module"))
        assertEquals(1, made.size)
        assertTrue(made[0] is ModuleTwo)
    }
}
