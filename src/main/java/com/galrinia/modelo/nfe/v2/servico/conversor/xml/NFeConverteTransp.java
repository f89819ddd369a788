/*
 * Builds the note's transport record from the parsed NF-e XML and attaches it to the target NFe.
 * The freight mode is always copied. Carrier identity, address and volume data are copied only
 * when the XML names a carrier with a non-blank CNPJ or CPF.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeTransporte;
import com.galrinia.util.CampoUtil;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class NFeConverteTransp {
       
    public static void converter(
            TNFe tNFe,
            NFe nfe) {               
        
        TNFe.InfNFe.Transp transpXML = tNFe.getInfNFe().getTransp();
        
        NFeTransporte transp = new NFeTransporte();    
        // modFrete is copied before the carrier check, so a note with no carrier, or with a
        // carrier whose documents are blank, still records its freight mode.
        transp.setTransp_modFrete(transpXML.getModFrete());
        /* transporta -> transportador está eticando o nome na variavel e não
        na classe.
        */
        if (transpXML.getTransporta() != null && (StringUtils.isNotBlank(transpXML.getTransporta().getCNPJ())
                || StringUtils.isNotBlank(transpXML.getTransporta().getCPF()))) {  
            // Carrier fields and volumes are copied only when the carrier has a non-blank CNPJ or CPF;
            // otherwise only modFrete is filled. Missing text fields become empty strings.
            TNFe.InfNFe.Transp.Transporta t = transpXML.getTransporta();
            transp.setTranps_CNPJ(Optional.ofNullable(t.getCNPJ()).orElse(""));
            transp.setTransp_CPF(Optional.ofNullable(t.getCPF()).orElse(""));
            transp.setTransp_IE(Optional.ofNullable(t.getIE()).orElse(""));
            transp.setTransp_xNome(Optional.ofNullable(t.getXNome()).orElse(""));
            transp.setTransp_xEnder(Optional.ofNullable(t.getXEnder()).orElse(""));
            transp.setTransp_xMun(Optional.ofNullable(t.getXMun()).orElse(""));
            // UF is left unset when absent, whereas the text fields above fall back to an empty
            // string; a present value is turned into text with String.valueOf.
            if(t.getUF() != null)
                transp.setTransp_UF(Optional.ofNullable(String.valueOf(t.getUF())).orElse(""));              
            // Volumes
            if(transpXML.getVol() != null){
                // A null volume list is skipped. For each volume, weights and quantity pass
                // through CampoUtil.DF2, while species, brand and number are copied as given.
                transpXML.getVol()
                        .stream()
                        .forEach(vol -> {
                    transp.setTransp_vol_esp(vol.getEsp());
                    transp.setTransp_vol_marca(vol.getMarca());
                    transp.setTransp_vol_nVol(vol.getNVol());
                    transp.setTransp_vol_pesoB(CampoUtil.DF2(vol.getPesoB()));
                    transp.setTransp_vol_pesoL(CampoUtil.DF2(vol.getPesoL()));
                    transp.setTransp_vol_qVol(CampoUtil.DF2(vol.getQVol()));
                });
            }   
        }
        // The transport record is attached in every case, even when only modFrete was filled.
        nfe.setTransp(transp);               
    }
    
}
