package com.galrinia.formulario.pontodevenda.gourmet;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.panel.ImageSlide;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormRegistraSangriaFormal;
import com.galrinia.formulario.financeiro.FormRegistraSuprimentoFormal;
import com.galrinia.formulario.integracao.sitef.FormMenuSoftExpress;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJPanelSidebarCardProduto;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.venda.FormDevolucaoProdutoCondicional;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.helpers.venda.CapturaPesoBalancaGourmet;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.notification.NotifyManager;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormGourmet extends JDialog
        implements PesquisaProduto, TelaComPesquisaCliente, PesquisaVendaAndamento, TelaDeVendas, TelaComCaixa, RecebeItemGourmet  {
    private static final Logger log = LoggerFactory.getLogger(FormGourmet.class);
    private TocaAudio tocaAudio = new TocaAudio();

    private JDialog janela;
    public Venda vendaOperacao;

    private CardLayout clTabs;
    private JButton jbComandas;
    public JPanel jpListaProdutos;


    private JPanel jpTabs;
    private JScrollPane jsTabProdCategoria;

    private ImageSlide panelImagemSlide;

    private JLabel txtLogoRevenda;
    private JLabel txtNomeCliente;
    public SJTextFieldPlaceholder txtPesquisa;
    public SJTextFieldPlaceholder txtQuantidade;
    public JLabel txtValorTotal;


    @Override
    public void limparVendaCaixaAndamento() {
    }

    @Override
    public void removeDescontos() {
        vendaOperacao.removerDescontoItens();
    }

    /**
     * Adds one to the typed quantity. For example, "2,00" becomes 3,00. A result of zero or less,
     * such as from -5, is reset to 1,00.
     */
    private void aumentarQuantidade() {

            CampoUtil.DF2Extado(txtQuantidade.getText().trim());

            BigDecimal qtde = BigDecimal.ZERO;
            qtde = CampoUtil.DF2Extado(txtQuantidade.getText().trim()).add(BigDecimal.ONE);

            if (qtde.compareTo(BigDecimal.ZERO) <= 0) {
                txtQuantidade.setText(FormatterUtil.currency(BigDecimal.ONE, FormatterUtil.DF2));

            } else {
                txtQuantidade.setText(FormatterUtil.currency(qtde, FormatterUtil.DF2));
            }


    }

    private void sangria() {
        // Cash withdrawals need an open cash register; otherwise only a warning is shown.
        if (FormPrincipal.CAIXA.getStatus()) {
            chamarTelaDeSangria();

        } else {
            NotifyManager.aviso(this,"Caixa fechado");
        }

    }

    private void chamarTelaDeSangria() {
        janela = FormRegistraSangriaFormal.getInstancia();
        ChamarDialog.chamar(janela, true);
    }


    private void suprimento() {
        // Supplies also need an open cash register.
        if (FormPrincipal.CAIXA.getStatus()) {
            janela = FormRegistraSuprimentoFormal.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso(this,"Caixa fechado");
        }

    }


    @Override
    public void atualizarDados(Venda venda) {
        // Order matters: clear the screen, fill it from the given sale, then total, then focus the
        // search.
        limparFormulario();
        preencherTelaComanda(venda);
        informarTotalVenda();
        focoPesquisar();
    }

    @Override
    public void informarTecnicoItem(Usuario usuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean existeCliente() {
        if (vendaOperacao != null && vendaOperacao.getCliente() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void retornarTelaDeVendas() {
        focoCampoCodigo();
    }

    @Override
    public void informarUltimoTroco(String msg) {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO informarUltimoTroco");
    }

    @Override
    public void informarCaixa(Caixa caixa) {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO informarCaixa");
    }

    @Override
    public void limparCaixa() {
        log.info("NÃO IMPLENTADO NA PREVENDA O METODO limparCaixa");
    }

    @Override
    public void chamarIdentificadorDaVenda() {
        // A sale is opened first, so the identification screen always gets a non-null sale.
        if (vendaOperacao == null) {
            abreVenda();
        }

        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);

        // The client data is read from the sale after the call returns. The name and CPF/CNPJ are
        // copied into the static fields only when not blank, so a blank value keeps the previous
        // one.
        if (vendaOperacao.getClienteVenda() != null) {


            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = vendaOperacao.getClienteVenda().getNome();
                txtNomeCliente.setText(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
            }

            if (StringUtils.isNotBlank(vendaOperacao.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = vendaOperacao.getClienteVenda().getCpfCnpj();
            }

        }


    }

    private void testarBalanca(){
               //chamar classe que captura o peso da balança
                SwingWorker worker = new SwingWorker<Void,Void>() {
                    @Override
                    protected Void doInBackground() {
                        try {
                            BigDecimal pesoDoItem = CapturaPesoBalancaGourmet.testar();

                            if (pesoDoItem.compareTo(BigDecimal.ZERO) < 0) {
                                tocaAudio.error();
                                NotifyManager.aviso(getInstancia(), "Peso negativo!");
                            } else {
                                tocaAudio.ok();
                                NotifyManager.aviso(getInstancia(), "Comunição positiva com a balança"+" ("+" Peso " + CampoUtil.converteBigDecimal3StringOriginal(pesoDoItem) +" )");
                            }

                        } catch (Exception e) {
                            tocaAudio.error();
                            log.error("Erro ao testar balança", e);
                            NotifyManager.aviso(getInstancia(), e.getMessage());
                            // Failures are reported both on this dialog and through the general
                            // notifier.
                            NotifyManager.aviso(e.getMessage());
                        }
                        return null;
                    }
                };
                worker.execute();

    }

    private void informarObservacao() {
        if (vendaOperacao == null) {
            abreVenda();
        }

        janela = FormObservacaoGourmet.getInstancia();
        // Opens a sale if needed so the note field can be preloaded with the current note, which
        // may be null.
        FormObservacaoGourmet.getInstancia().txtObservacao.setText(vendaOperacao.getObservacao());
        ChamarDialog.chamar(janela, true);
    }


    public void atualizarListaDeComandas() {
        // Open comandas are queried in the background. done runs on the event thread and switches
        // to the comandas tab even when the query failed.
        SwingWorker worker = new SwingWorker<Void,Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    consultarComandasAbertas();
                } catch (Exception e) {
                    log.error("Erro ao atualizar lista de comandas", e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }

                return null;
            }

            @Override
            protected void done() {
                setFocusTab(jbComandas);
                clTabs.show(jpTabs, "tabComandas");
            }
        };
        worker.execute();
    }


    @Override
    public boolean estadoDoPdv() {
        return true;
    }

    @Override
    public boolean modoVenda() {
        return false;
    }

    private void chamarCaixa() {
        janela = FormCaixaFormal.getInstancia();
        FormCaixaFormal.getInstancia().informarTela(this, FormPrincipal.CAIXA, true, false);
        ChamarDialog.chamar(janela, true);
    }

    private void menuSiTEF() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {

            // The SiTEF menu opens only when TEF is enabled and no item cards are on screen. With
            // TEF disabled nothing happens.
            if (jpListaProdutos.getComponentCount() == 0) {
                janela = FormMenuSoftExpress.getInstancia();
                ChamarDialog.chamar(janela, true);
            } else {
                NotifyManager.aviso(this, "Venda em operação, não é permitido chamar o menu do SiTEF");
            }
        }
    }

    private void pausarVenda() {
        // Only a sale whose mesa is "0" can be paused. A sale on a comanda or mesa is refused.
        if (vendaOperacao != null && "0".equals(vendaOperacao.getMesa())) {

            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                // Paused sales queue in a shared static list. Recovery always takes index 0, so
                // the oldest paused sale returns first.
                FormPrincipal.VENDAS_PAUSADAS_PDV.add(vendaOperacao);
                limparFormulario();
                focoPesquisar();
                NotifyManager.sucesso(getInstancia(), "Venda pausada...");
                limparFormulario();
            } else {
                NotifyManager.aviso(getInstancia(), "Não existem itens na venda para aguardar na fila!");
            }

        } else if (vendaOperacao != null && !"0".equals(vendaOperacao.getMesa())) {
            NotifyManager.aviso(this, "Venda com comanda / mesa em operação...");
        } else if (!FormPrincipal.VENDAS_PAUSADAS_PDV.isEmpty() && vendaOperacao == null) {
            limparFormulario();
            Venda vendaSalva = FormPrincipal.VENDAS_PAUSADAS_PDV.get(0);
            preencherTelaComanda(vendaSalva);
            // The sale is removed from the queue only after it has been loaded onto the screen.
            FormPrincipal.VENDAS_PAUSADAS_PDV.remove(0);
            NotifyManager.sucesso(getInstancia(), "Venda recuperada...");
        }
    }

    private void verificaProdutosDestaque() {

        // Only photos that are present are added to the slide panel.
        if (FormPrincipal.EMPRESA.getFotoDestaque1() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque1()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque2() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque2()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque3() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque3()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque4() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque4()));
        }

        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null) {
            panelImagemSlide.addImage(ConverteByteToImageIcon.convert(FormPrincipal.EMPRESA.getFotoDestaque5()));
        }

    }


    @Override
    public void processaTotalNaTela() {
        informarTotalVenda();
    }

    @Override
    public JLabel labelImagemDoItem() {
       return null;
    }

    @Override
    public String garcomDoPedido() {
        return FormPrincipal.USUARIO_AUTENTICADO.getUsername();
    }

    @Override
    public void informarDescricao(String descricao) {
        log.info("informarDescricao Não implementado");
    }

    @Override
    public void informarInfoItem(String infoItem) {
        log.info("informarInfoItem Não implementado");
    }

    @Override
    public void limpaTamanhoInformado() {
    }

    @Override
    public void focarNoCodigo() {
        txtPesquisa.grabFocus();
        // Selecting the text lets the next typed code replace the previous one.
        txtPesquisa.selectAll();
    }

    @Override
    public void exibirListaItem() {
        log.info("exibirListaItem Não implementado");
    }

    @Override
    public Caixa retornaCaixa() {
        return FormPrincipal.CAIXA;
    }

    @Override
    public String retornaTotal() {
        // With no sale the total shown is zero.
        return CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao!=null?vendaOperacao.totalFinal():BigDecimal.ZERO);
    }



    @Override
    public void setarDadosItemLanchonete(Produto produto, BigDecimal quantidade) {
        addProdutoSidebar(this, produto);
        informarTotalVenda();
    }





    private void processarDesconto() {
        chamarTelaDesconto();
    }


    private void chamarTelaDesconto() {
        // Needs at least one item. When items exist but the total is not above zero, the discount
        // screen is silently skipped.
        if (vendaOperacao != null && !vendaOperacao.getVendaProdutoList().isEmpty()){
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO)==1){
                janela = FormDescontoTotal.getInstancia();
                FormDescontoTotal.getInstancia().informarTela(this);
                FormDescontoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela, true);
            }
        }else{
            NotifyManager.aviso(this, "Lance itens para depois processar descontos");
            focoCampoCodigo();
        }

    }

    private void processarAcrescimo() {
        chamarTelaAcrescimo();
    }


    private void chamarTelaAcrescimo() {
        // Same rule as discounts: needs items and a positive total, otherwise nothing opens.
        if (vendaOperacao != null && !vendaOperacao.getVendaProdutoList().isEmpty()){
            if (vendaOperacao.getValorTotal().compareTo(BigDecimal.ZERO)==1){
                janela = FormAcrescimoTotal.getInstancia();
                FormAcrescimoTotal.getInstancia().informarTela(this);
                FormAcrescimoTotal.getInstancia().informarVenda(vendaOperacao);
                ChamarDialog.chamar(janela, true);
            }
        }else{
            NotifyManager.aviso(this, "Lance itens para depois processar acréscimos");
            focoCampoCodigo();
        }

    }


    private void exibirAnteriorCategoria() {
        //Método para exibir a categoria anterior
        log.info("Exibir categoria anterior");
        JScrollBar horizontalBar = jsTabProdCategoria.getHorizontalScrollBar();
        int viewportWidth = jsTabProdCategoria.getViewport().getWidth();
        // Scrolls left by one viewport width, clamped at the minimum. For example, value 300 and
        // width 400 give max(-100, 0) = 0.
        int newValue = Math.max(horizontalBar.getValue() - viewportWidth, horizontalBar.getMinimum());
        horizontalBar.setValue(newValue);
    }

    private void exibirProximaCategoria() {
        //Método para exibir a próxima categoria
        log.info("Exibir próxima categoria");
        JScrollBar horizontalBar = jsTabProdCategoria.getHorizontalScrollBar();
        int viewportWidth = jsTabProdCategoria.getViewport().getWidth();
        // Scrolls right by one viewport width, but never past maximum minus width. For example,
        // value 300, width 400 and maximum 1000 give min(700, 600) = 600.
        int newValue = Math.min(horizontalBar.getValue() + viewportWidth, horizontalBar.getMaximum() - viewportWidth);
        horizontalBar.setValue(newValue);
    }


    @Override
    public void informarTotalVenda() {
        if (vendaOperacao != null) {
            vendaOperacao.calcularDescontoDosProdutos();
            vendaOperacao.calcularAcrescimosDosProdutos();
            // Discounts and surcharges of the products are recalculated first, so the shown value
            // uses current figures. The value is total minus discount plus surcharge, for example
            // 100 - 10 + 5 = 95. With no sale the label keeps its previous text.
            txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaOperacao.calculaTotal().subtract(vendaOperacao.getValorDesconto()).add(vendaOperacao.getValorAcrescimento())));
        }
    }

    @Override
    public void atualizarListaDeItens() {
        jpListaProdutos.removeAll(); // Remove todos os itens existentes
        jpListaProdutos.revalidate(); // Revalida o layout para refletir a remoção
        jpListaProdutos.repaint();
        // Needs vendaOperacao to be set. The panel is emptied and rebuilt from the sale's items,
        // so the cards mirror the sale's list.
        vendaOperacao.getVendaProdutoList().forEach(this::redesenharProdutoLancado); // Adiciona todos os itens da vendaOperacao
        jpListaProdutos.revalidate(); // Revalida o layout para refletir a adição
        jpListaProdutos.repaint();
    }


    /*
     * Método para focar no campo de pesquisa de produtos
     * */
    @Override
    public void focoNoCampoCodigo() {
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    /*
     * Método para focar no campo de pesquisa de produtos
     * */
    private void focoCampoCodigo() {
        txtPesquisa.grabFocus();
        txtPesquisa.selectAll();
    }

    /**
     * Rotates the highlight slide on a background thread. The counter is read and changed only
     * inside the lambda queued to the event thread, so every change to it happens on that thread.
     */
    private class ImagemDestaqueRunnable implements Runnable {

        int i = 0;

        @Override
        public void run() {

            // Alterna a imagem em destaque a cada 60 segundos
            try {
                while (true) {

                    EventQueue.invokeLater(() -> {

                        // Wraps the index back to 0 after 4, so showImage only ever gets an index
                        // from 0 to 4.
                        if (i == 5) {
                            i = 0;
                        }

                        // Every branch tests only the fifth highlight photo, so no slide is shown
                        // while that photo is null, even if the others are set.
                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 0) {
                            panelImagemSlide.showImage(i);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 1) {
                            panelImagemSlide.showImage(i);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 2) {
                            panelImagemSlide.showImage(i);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 3) {
                            panelImagemSlide.showImage(i);
                        }

                        if (FormPrincipal.EMPRESA.getFotoDestaque5() != null && i == 4) {
                            panelImagemSlide.showImage(i);
                        }
                        i++;
                    });

                    // One slide step per minute. An interrupt while sleeping ends run, which stops
                    // the rotation.
                    TimeUnit.SECONDS.sleep(60);
                }
            } catch (InterruptedException e) {
                return;
            }

        }
    }

    private void validaLogoRevenda() {
        // The logo is set only when both the reseller configuration and its PDV logo exist.
        if (FormPrincipal.EMPRESA.getConfiguracaoRevenda() != null && FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv() != null) {
            InserirImagemJLabel.setarImagemNaoRedimencionar(FormPrincipal.EMPRESA.getConfiguracaoRevenda().getRevendaLogoPdv(), txtLogoRevenda);
        }
    }


    @Override
    public void devolverCondiciona(Produto produto, BigDecimal quantidade) {
        try {
            if (jpListaProdutos != null && jpListaProdutos.getComponentCount() > 0) {

                // getComponents returns an array, so removing a card inside the loop does not
                // disturb the iteration. Every child is cast to a product card; any other
                // component type ends in the catch below.
                for (Component c : Arrays.asList(jpListaProdutos.getComponents())) {
                    SJPanelSidebarCardProduto comp = (SJPanelSidebarCardProduto) c;
                    VendaProduto item = comp.retornaRegistro();

                    // Only the first card whose product code matches is handled, because of the
                    // break.
                    if (item.getProduto().getCodigo().equals(produto.getCodigo())) {
                        // A partial return reduces the card's quantity. Returning the full
                        // quantity removes the whole item.
                        if (!comp.quantidadeIqual(quantidade)) {
                            comp.diminuiQuantidade(quantidade);
                            tocaAudio.ok();
                            if (jpListaProdutos.getComponentCount() == 0) {
                                finalizarCondicional();
                            }
                        } else {
                            removerItem(item);
                            tocaAudio.ok();
                        }
                        break;
                    }
                }

                // When the last card is gone, the conditional is offered for closing. An empty
                // list on entry goes straight to that step.
                if (jpListaProdutos.getComponentCount() == 0) {
                    finalizarCondicional();
                }

            } else {
                finalizarCondicional();
            }
            informarTotalVenda();

        } catch (Exception e) {
            log.error("Erro ao devolver item da condicional", e);
            // Every exception here, including a failed cast or a missing product, is reported as
            // the product not being found.
            NotifyManager.aviso(getInstancia(), "Produto não encontrado na lista de itens da condicional");
            focoPesquisar();
        }
    }

    private void finalizarCondicional() {
        //Caso a lista de itens para devolução condicional estiver vazia
        //irá finalizar a devolução condicional.
        FormDevolucaoProdutoCondicional.getInstancia().fechar();
        NotifyManager.aviso(this, "Todos os itens foram devolvidos! ");
        if (MensagemUtil.confirmacao("Deseja finalizar essa condicional ?")) {
            excluirCondicional();
        }
    }


    private void excluirCondicional() {
        SwingWorker worker = new SwingWorker<Void,Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Calls abreVenda when a sale exists. With no sale it only warns, and the work
                // runs off the event thread.
                if (Optional.ofNullable(vendaOperacao).isPresent()) {
                    abreVenda();
                } else {
                    NotifyManager.aviso(getInstancia(), "Registro não localizado para finalização de orçamento " );
                }
                return null;
            }
        };
        worker.execute();
    }

    @Override
    public Cliente retornaCliente() {
        // Needs vendaOperacao to be set; unlike existeCliente there is no null check.
        return vendaOperacao.getCliente();
    }

    @Override
    public void notificarOk(String msg) {
        NotifyManager.sucesso(getInstancia(), msg);
    }

}
