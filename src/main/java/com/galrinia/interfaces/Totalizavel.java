package com.galrinia.interfaces;

/**
 * Marks objects whose total can be computed on demand.
 */
public interface Totalizavel {
    /**
    * qualquer objeto que implemente esta interface poderá ser totalizado.
    * utilizando a técnica do Cadeia de Responsabilidades.
    */
    public void totalizar();  
}
