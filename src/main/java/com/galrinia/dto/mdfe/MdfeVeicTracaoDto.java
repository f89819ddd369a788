/*
 * Builds the traction vehicle section from a carrier vehicle and a driver, passing both to the new
 * MdfeVeicTracao's criar in one call.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeVeicTracao;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.VeiculoTransportadora;

public class MdfeVeicTracaoDto {
    
    public MdfeVeicTracao montar(VeiculoTransportadora veiculoTransportadora, Motorista motorista) {
        MdfeVeicTracao veicTracao= new MdfeVeicTracao();
        veicTracao.criar(veiculoTransportadora, motorista);
        
        return veicTracao;
    }
}
