/*
 * Opens a new PDV caixa in three variants, each saving it through CaixaController and, only when
 * the save succeeds, making it the shared FormPrincipal.CAIXA. All set a zero opening value, open
 * status, the current time and this machine's name. Failures print to standard error only, so
 * callers get no signal and FormPrincipal.CAIXA keeps its earlier value.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.Calendar;

public class CaixaAbrirCaixa {

    public void abrirCaixa() {
        CaixaController controller = new CaixaController();
        Caixa caixa = new Caixa();
        // The caixa number comes from PonteiroEmpresaUtil, and the authenticated user object is
        // attached as is rather than reloaded.
        caixa.setNumero(PonteiroEmpresaUtil.numeroCaixa());
        caixa.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
        caixa.setDtAbertura(Calendar.getInstance().getTime());

        String estacao = DadosEstacao.NOME_MAQUINA;
        caixa.setEstacaoTrabalho(estacao);
        caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
        caixa.setTipoCaixa(ETipoCaixa.PDV);
        caixa.setStatus(true);

        try {
            controller.salvar(caixa);
            FormPrincipal.CAIXA = caixa;
        } catch (Exception ex) {
            System.err.println("\n\n\nErro ao abrir o caixa "+ ex.getMessage()+"\n\n\n");
        }
    }

    /**
     * Produces the same caixa fields as abrirCaixa(), including the caixa number and the machine
     * name as workstation.
     */
    public void abrirCaixaNomeEstacao() {
        CaixaController controller = new CaixaController();
        Caixa caixa = new Caixa();
        caixa.setNumero(PonteiroEmpresaUtil.numeroCaixa());
        caixa.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        caixa.setDescricao("CAIXA CRIADO EM " + Calendar.getInstance().getTime().toLocaleString());
        caixa.setDtAbertura(Calendar.getInstance().getTime());
        String estacao = DadosEstacao.NOME_MAQUINA;
        caixa.setEstacaoTrabalho(estacao);
        caixa.setEstacaoTrabalho(estacao);
        caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
        caixa.setTipoCaixa(ETipoCaixa.PDV);
        caixa.setStatus(true);

        try {
            controller.salvar(caixa);
            FormPrincipal.CAIXA = caixa;
        } catch (Exception ex) {
            System.err.println("\n\n\nErro ao abrir o caixa "+ ex.getMessage()+"\n\n\n");
        }
    }
    
    /**
     * Fills a caller-supplied caixa; its numero is left as the caller set it, and the description
     * uses DataUtil's formatting instead of toLocaleString.
     */
    public void abrirCaixa(Caixa caixa) {

        CaixaController controller = new CaixaController();
        caixa.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        caixa.setDescricao("CAIXA CRIADO EM " + DataUtil.asString(LocalDateTime.now()));
        caixa.setDtAbertura(Calendar.getInstance().getTime());
        String estacao = DadosEstacao.NOME_MAQUINA;
        caixa.setEstacaoTrabalho(estacao);
        caixa.setValorAbertura(new BigDecimal(BigInteger.ZERO));
        caixa.setTipoCaixa(ETipoCaixa.PDV);
        caixa.setStatus(true);

        try {
            controller.salvar(caixa);
            // The caller's object itself becomes FormPrincipal.CAIXA after a successful save.
            FormPrincipal.CAIXA = caixa;
        } catch (Exception ex) {
            System.err.println("\n\n\nErro ao abrir o caixa " + ex.getMessage() + "\n\n\n");
        }
    }
 
}
