/*
 * Builds new note objects ready to fill. criar gives an empty note and clonar gives one that
 * carries another note's content. Both run the same setup, ending in popularCabecalho. That step
 * structures the header, draws the next free number for the configured series and environment,
 * builds the access key from it and fills the fixed header fields. The series, environment,
 * company and user all come from the shared FormPrincipal state, so that state must be loaded
 * before either method is called.
 */
package com.galrinia.modelo.nfe.v2.servico;

import br.com.swconsultoria.nfe.util.ChaveUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.helpers.nfe.parametro.nfe.GerarChave;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeInfoInterna;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;

import java.time.LocalDateTime;

public class CriarObjetoNFe {
    
    public static NFe criar(){
        
        NFe nfe = new NFe();
        
        nfe.criarIdentificador();
        nfe.criarEmitente();
        nfe.setCnpj(FormPrincipal.EMPRESA.getCnpj());
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        nfe.popularAutoXML();
        nfe.popularRespTecnico();
        // popularCabecalho runs last and works on getCabecalho(), so the header object must
        // already exist on the new note by then.
        popularCabecalho(nfe);
        
        return nfe;
        
    }
    
    /**
     * Builds a new pending note with a fresh number and key from another note's content. Det, pag
     * and fat go through their own clonar(), and the internal flags are copied. Every other field is
     * passed on exactly as the getters return it.
     */
    public static NFe clonar(NFe nfeClone){
        
        NFe nfe = new NFe();
        
        nfe.criarIdentificador();
        nfe.criarEmitente();
        nfe.setCnpj(FormPrincipal.EMPRESA.getCnpj());
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        nfe.popularAutoXML();
        nfe.popularRespTecnico();
        popularCabecalho(nfe);
        
        nfe.setDest(nfeClone.getDest());
        // The source must have non-null det, pag, fat and infoInterna, since each is dereferenced
        // without a check.
        nfeClone.getDet().forEach(detNFe -> {
            NFeDet det = detNFe.clonar();
            nfe.adicionarDet(det);
        });
        nfeClone.getPag().forEach(pagNFe -> {
            NFePag pag = pagNFe.clonar();
            nfe.adicionarPagamentoNFe(pag);
        });
        nfe.setFat(nfeClone.getFat().clonar());
        nfe.setPagVTrocoOpc(nfeClone.getPagVTrocoOpc());
        nfe.setIcmsTotal(nfeClone.getIcmsTotal());
        nfe.setCompra(nfeClone.getCompra());
        nfe.setIdentificadorVenda(nfeClone.getIdentificadorVenda());
        nfe.setImendesRegraCodigo(nfeClone.getImendesRegraCodigo());
        nfe.setImendesRegraFinalidade(nfeClone.getImendesRegraFinalidade());
        nfe.setImendesRegraPopulado(nfeClone.getImendesRegraPopulado());
        nfe.setInfo(nfeClone.getInfo());
        // The internal flags go into the new note's own object, so the original note keeps its
        // cancelled and correction-letter flags.
        NFeInfoInterna infoInterna = new NFeInfoInterna();
        infoInterna.setEnviado_dominio_api_homologacao(nfeClone.getInfoInterna().getEnviado_dominio_api_homologacao());
        infoInterna.setEnviado_dominio_api_producao(nfeClone.getInfoInterna().getEnviado_dominio_api_producao());
        infoInterna.setEnviado_dominio_api_identificador(nfeClone.getInfoInterna().getEnviado_dominio_api_identificador());
        infoInterna.setNotaDeEntrada(nfeClone.getInfoInterna().getNotaDeEntrada());
        infoInterna.setNotaDeDevolucao(nfeClone.getInfoInterna().getNotaDeDevolucao());
        infoInterna.setSimplesRemessa(nfeClone.getInfoInterna().getSimplesRemessa());
        infoInterna.setManifestada(nfeClone.getInfoInterna().getManifestada());
        infoInterna.setEmitidaEmContingencia(nfeClone.getInfoInterna().getEmitidaEmContingencia());
        infoInterna.setCupomFiscal(nfeClone.getInfoInterna().getCupomFiscal());
        infoInterna.setExisteDup(nfeClone.getInfoInterna().getExisteDup());
        infoInterna.setOrigemRecebimento(nfeClone.getInfoInterna().getOrigemRecebimento());
        nfe.setInfoInterna(infoInterna);
        // The cancelled and correction-letter flags are cleared so the new note does not start as
        // cancelled.
        nfe.getInfoInterna().setCancelada(false);
        nfe.getInfoInterna().setGeradaCartaCorrecao(false);
        nfe.setIntermediador(nfeClone.getIntermediador());
        nfe.setLocalEntrega(nfeClone.getLocalEntrega());
        nfe.setLocalRetirada(nfeClone.getLocalRetirada());
        nfe.setNfeRef(nfeClone.getNfeRef());
        nfe.setNumeroVenda(nfeClone.getNumeroVenda());
        nfe.setTransp(nfeClone.getTransp());
        
        nfe.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        // Whatever state the source had, the clone starts as PENDENTE.
        nfe.setEstado(EstadoNFe.PENDENTE);
        
        return nfe;
        
    }
    
    private static void popularCabecalho(NFe nfe){
        // The key is generated from getCNF and getDhEmi, so whatever estruturar leaves there is
        // what the key is built on.
        nfe.getCabecalho().estruturar();
        gerarChaveNFe(nfe);
    }
    
    private static void gerarChaveNFe(NFe nfe){
        
        int serie = FormPrincipal.CONFIGURACAO_NFE.getSerieNFe();
        String cNF = nfe.getCabecalho().getCNF();
        LocalDateTime dataEmissao = nfe.getCabecalho().getDhEmi();
        // A missing emission date falls back to the current time for the key only; dhEmi on the
        // header is not set here.
        if(dataEmissao == null){
            dataEmissao = LocalDateTime.now();
        }
        // The environment code from the configuration becomes an int that chooses both the
        // numbering counter and the scope of the duplicate check in numeroNFe.
        int numero = numeroNFe(serie, CampoUtil.converteInt(FormPrincipal.CONFIGURACAO_NFE.getAmbiente().getCodigo()));
        // The key is built from the series, cNF, number and date, and its check digit is read back
        // into the header in estruturarCabecalhoMod55.
        ChaveUtil chaveUtil = GerarChave.chaveNFe(serie, false, cNF, numero, dataEmissao);
        estruturarCabecalhoMod55(nfe, chaveUtil, serie, numero);
        
    }
    
    /**
     * Copies the generated key, number and check digit into the header and sets the fixed values
     * for a sale note. The UF and municipality codes come from the company's city.
     */
    private static void estruturarCabecalhoMod55(NFe nfe, ChaveUtil chaveUtil, int serie, int numero){
        
        nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
        nfe.getCabecalho().setCfopNatOpe("5102");
        nfe.getCabecalho().setNatOpe("VENDA DE MERCADORIA");
        nfe.getCabecalho().setSerie(serie);
        nfe.getCabecalho().setNNF(numero);
        nfe.getCabecalho().setCDV(CampoUtil.converteInt(chaveUtil.getDigitoVerificador()));
        nfe.getCabecalho().setCUF(CampoUtil.converteInt(FormPrincipal.EMPRESA.getCidade().codigoUFNFe()));
        nfe.getCabecalho().setIndFinal(1);
        nfe.getCabecalho().setMod(55);
        nfe.getCabecalho().setTpImp(1);
        nfe.getCabecalho().setIndPres(1);
        nfe.getCabecalho().setProcEmi(0);
        nfe.getCabecalho().setCMunFG(FormPrincipal.EMPRESA.getCidade().codigoNFe());
        nfe.getCabecalho().setTpAmb(CampoUtil.converteInt(FormPrincipal.CONFIGURACAO_NFE.getAmbiente().getCodigo()));
        nfe.getCabecalho().setVerProc("NFe_V4.0_GALRINIA");      
        nfe.getCabecalho().setIndIntermed_Opc(0);
        
    }
    
    /**
     * Draws numbers from the company pointer until one has no stored note of model 55 with this
     * series and environment. amb 2 draws from numeroNFeHom and any other value from numeroNFe. If
     * the first draw is 120 and note 120 exists, the loop draws again and checks that new value.
     * It ends only when the pointer yields a number not yet in the repository.
     */
    private static Integer numeroNFe(int serie, int amb){
        
        NFeRepository nFeRepository = new NFeRepository();
        Integer numero = amb == 2 ? PonteiroEmpresaUtil.numeroNFeHom() : PonteiroEmpresaUtil.numeroNFe();

        while (nFeRepository.existeNFe(numero, 55, serie, amb)) {
            numero = amb == 2 ? PonteiroEmpresaUtil.numeroNFeHom() : PonteiroEmpresaUtil.numeroNFe();
        }

        return numero;
        
    }
    
}
