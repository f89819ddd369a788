/*
 * Builds a nota fiscal transporter from a registered carrier and sets it on the nota, replacing
 * any earlier one. A vehicle and its trailer are copied in only when given.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalTransportador;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.ReboqueVeiculoTransporteNotaFiscal;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.modelo.VeiculoTransporteNotaFiscal;

public class ConverteTransportadora4NotaFiscalTransporte {

    public void converter(NotaFiscal notaFiscal,Transportadora transportadora,VeiculoTransportadora veiculo, ReboqueVeiculoTransportadora reboque) {
        NotaFiscalTransportador transportador = new NotaFiscalTransportador();

        // Requires a non-null person type. For a natural person, the value held in getCnpj is
        // stored as the CPF and no IE is set. Any other type gets a CNPJ and an IE.
        if(transportadora.getTipoPessoa().equals(ETipoPessoa.FISICA)){
            transportador.setCpf(transportadora.getCnpj());
        }else {
            transportador.setCnpj(transportadora.getCnpj());
            transportador.setIe(transportadora.getIe());
        }

        transportador.setNome(transportadora.getRazaoSocial());
        // The carrier's city and that city's state must be non-null, because the municipality and
        // UF are read through them.
        transportador.setMunicipio(transportadora.getCidade().getNome());
        transportador.setUf(transportadora.getCidade().getEstado().getSigla());
        transportador.setEndereco(transportadora.getEndereco());


        if(veiculo != null){
            VeiculoTransporteNotaFiscal veiculoNFe = new VeiculoTransporteNotaFiscal();
            veiculoNFe.setPlaca(veiculo.getPlaca());
            veiculoNFe.setUf(veiculo.getUf());
            veiculoNFe.setRntc(veiculo.getRntc());

            // The trailer is nested inside the vehicle, so a trailer passed without a vehicle is
            // ignored.
            if(reboque != null){
                ReboqueVeiculoTransporteNotaFiscal reboqueNFe = new ReboqueVeiculoTransporteNotaFiscal();
                reboqueNFe.setPlaca(reboque.getPlaca());
                reboqueNFe.setUf(reboque.getUf());
                reboqueNFe.setRntc(reboque.getRntc());

                veiculoNFe.setReboque(reboqueNFe);
            }

            transportador.setVeiculo(veiculoNFe);
        }

        notaFiscal.setTransportador(transportador);
    }
}
