package cn.norvavio.update;

/**
 * Gives the processor a failed diff update falls back to.
 */
public interface ProcessorProvider {

    Processor getFallback();
}
