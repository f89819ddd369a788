/*
 * Builds a new MDF-e traction-vehicle driver entry from a Motorista by delegating to the entry's
 * own criar method.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeVeicTracaoCondutor;
import com.galrinia.modelo.Motorista;

public class MdfeCondutorDto {

    public MdfeVeicTracaoCondutor montar(Motorista motorista) {
        MdfeVeicTracaoCondutor condutor = new MdfeVeicTracaoCondutor();
        condutor.criar(motorista);
        return condutor;
    } 
}
