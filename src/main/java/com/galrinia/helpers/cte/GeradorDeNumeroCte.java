/*
 * Advances a numbering counter held by the shared workstation CT-e configuration and returns the
 * new value. The environment setting picks the production or the homologation counter.
 * gerarNumeroSalvarDB also hands the updated configuration to its repository. gerarNumero only
 * changes it in memory, and gerarSalvarDB can store it afterwards. All three methods use the
 * static FormPrincipal fields, so those must be set before any call.
 */
package com.galrinia.helpers.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoCteRepository;

public class GeradorDeNumeroCte {

    public Integer gerarNumeroSalvarDB() {
        Integer numero = new Integer("0");
        var repository = new EstacaoDeTrabalhoConfiguracaoCteRepository();
        // Only the exact string "PRODUCAO" selects the production counter; any other value,
        // including another letter case, uses homologation, and a null ambiente throws here.
        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            // Incrementing before reading makes the returned number the new one: a last number of
            // 41 yields 42.
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.incrementarNumeroNFCeProducao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getNumeroUltimaNFCeProducao();
        } else {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.incrementarNumeroNFCeHomologacao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getNumeroUltimaNFCeHomologacao();
        }
        // Saving after the increment keeps the stored counter equal to the number just handed out.
        repository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE);
        return numero;
    }

    public Integer gerarNumero() {
        Integer numero = new Integer("0");
        if (FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.incrementarNumeroNFCeProducao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getNumeroUltimaNFCeProducao();
        } else {
            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.incrementarNumeroNFCeHomologacao();
            numero = FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getNumeroUltimaNFCeHomologacao();
        }
        return numero;
    }
    
    public void gerarSalvarDB() {
        var repository = new EstacaoDeTrabalhoConfiguracaoCteRepository();
        repository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE);
    }
}
