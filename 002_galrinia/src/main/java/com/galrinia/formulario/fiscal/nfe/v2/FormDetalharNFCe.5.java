package com.galrinia.formulario.fiscal.nfe.v2;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.ChaveUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.github.lgooddatepicker.components.DateTimePicker;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.helpers.nfe.ConsultaCadastroContribuinteSefaz;
import com.galrinia.helpers.nfe.parametro.nfe.GerarChave;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.NFeInfo;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.servico.conversor.NFeConverterVenda;
import com.galrinia.modelo.nfe.v2.servico.empresa.EmpresaAtualizaContadorNFCe;
import com.galrinia.modelo.nfe.v2.servico.totais.NFeCalcularTotais;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RetornaNumeros;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Optional;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for viewing and editing one NFC-e (model 65). It edits only notes in PENDENTE or RECUSADA
 * and is read-only for any other state.
 */
public class FormDetalharNFCe extends JDialog implements PesquisaVenda, EmissaoNFe {

    private final NFeRepository repository;
    private NFe nfe;

    private final ObjectTableModel<NFePag> tableModelPag = new ObjectTableModel<>(resolverPag,
        "tpag:Tipo,xpag:Pagamento,vpag:Valor");
    private BotaoLink btFecharJanela;
    private BotaoLink btRemoverTodos;
    private BotaoLink btReprocessarSequencia;

    private JTable tbRegistrosDet;
    private JLabel txtChaveNFe;
    /**
     * Static, so this field is shared by every instance of the dialog.
     */
    public static JTextField txtDataCriacao;
    private JRadioButton txtDelivery;
    private ETextField txtDestBairro;
    private ETextField txtDestCNPJ;
    private ETextField txtDestCPF;
    private ETextField txtDestCep;
    private ETextField txtDestCodIbge;
    private ETextField txtDestCodUf;
    private ETextField txtDestComplemento;
    private ETextField txtDestEmail;
    private ETextField txtDestInscricaoEstadual;
    private ETextField txtDestLogradouro;
    private JLabel txtDestMunicipio;
    private ETextField txtDestNomeFantasia;
    private ETextField txtDestNumero;
    private ETextField txtDestRazaoSocial;
    private ETextField txtDestTelefone;
    public static JTextField txtEstado;
    private JTextArea txtInfoAdicionais;
    private JComboBox<String> txtMovimentarEstoque;
    private JLabel txtSerie;
    private JLabel txtnNF;
    private JComboBox<String> txttpEmissao;

    private static final Logger log = LoggerFactory.getLogger(FormDetalharNFCe.class);

    /**
     * Fills identification, destinatário, payments and additional info from the form, rebuilds the
     * key for tpEmis 9, then generates the XML.
     */
    private void montarNFe() {
        try {
            montarIde();
            montarDest();
            montarNFePag();
            montarInfo();
            // This runs after montarIde, which has just set tpEmis from the combo, so the key is
            // rebuilt with the emission type being saved.
            if (nfe.getCabecalho().getTpEmis() == 9) { //Recriar chave caso seja emissão em contingência off-line

                recriarChave();
                nfe.getInfoInterna().setEmitidaEmContingencia(true);

            }

            // The XML is built last so it reflects every group filled above. It is always stored
            // as the contingency XML, whatever the emission type.
            TEnviNFe enviNFe = CriarObjetoNFCe.criar(nfe);
            String xml = XmlNfeUtil.objectToXml(enviNFe);
            nfe.getXml().setXmlContingencia(xml);

        } catch (Exception e) {
            NotifyManager.aviso("Houve um problema ao gravar o cupom fiscal!");
            log.error("Erro ao montar a NFe", e);
        }
    }

    /*
     * Gera novamente a chave de acesso com o tipo de emissão atual do cabeçalho.
     */
    public void recriarChave() {

        //Recriar chave
        ChaveUtil chaveUtil = GerarChave.regerarChave(nfe.getEmit().getEmit_CNPJ(),
            nfe.getCabecalho().getSerie().intValue(),
            nfe.getCabecalho().getNNF().intValue(),
            "65",
            String.valueOf(nfe.getCabecalho().getTpEmis()),
            nfe.getCabecalho().getCNF(),
            nfe.getCabecalho().getDhEmi());
        nfe.getCabecalho().setChave(chaveUtil.getChaveNF());
        nfe.getCabecalho().setCDV(CampoUtil.converteInt(chaveUtil.getDigitoVerificador()));
        // Only the display drops the "NFe" prefix; the stored key keeps it.
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
    }

    private void montarInfo() {

        // Same null guard as for dest; the text is trimmed before it is stored.
        if (nfe.getInfo() == null) {
            nfe.setInfo(new NFeInfo());
        }

        String inf = txtInfoAdicionais.getText().trim();
        nfe.getInfo().setInfAdic_infCpl(inf);
    }

    /**
     * Fixed identification values for a final-consumer sale, plus the emission type, stock and
     * delivery flags read from the form.
     */
    private void montarIde() {
        //Montar grupo de identificação
        nfe.getCabecalho().setIndFinal(1);
        // Index 0 maps to tpEmis 1 and any other index to 9. This mirrors popularComNFe, where
        // only tpEmis 1 selects index 0, so any other loaded value is saved back as 9.
        nfe.getCabecalho().setTpEmis(txttpEmissao.getSelectedIndex() == 0 ? 1 : 9);
        nfe.getCabecalho().setFinNFe(1);
        nfe.getCabecalho().setIdDest(1);
        nfe.getCabecalho().setMod(65);
        // The environment comes from the global NF-e configuration, not from the form.
        nfe.getCabecalho().setTpAmb(CampoUtil.converteInt(FormPrincipal.CONFIGURACAO_NFE.getAmbiente().getCodigo()));
        // The exit date is reset to the current time on every save.
        nfe.getCabecalho().setDhSaiEnt(LocalDateTime.now());
        nfe.getCabecalho().setCfopNatOpe("5102");
        // The 27-character text is under the limit of 60, so it passes through unchanged.
        nfe.getCabecalho().setNatOpe(limitarString("VENDA CONSUMIDOR FINAL NFCE", 60));
        // Index 0 means no stock movement. popularComNFe maps true to 1 and false to 0.
        nfe.setMovimentarEstoque(txtMovimentarEstoque.getSelectedIndex() != 0);
        nfe.setDelivery(txtDelivery.isSelected());
    }

    private void montarDest() {

        // Creates the group when missing so the form fields always have a target.
        if (nfe.getDest() == null) {
            nfe.setDest(new NFeDestinatario());
        }

        nfe.getDest().setDest_CNPJ(txtDestCNPJ.getText().trim().toUpperCase());
        nfe.getDest().setDest_CPF(txtDestCPF.getText().trim().toUpperCase());
        nfe.getDest().setDest_UF(txtDestCodUf.getText().trim().toUpperCase());
        nfe.getDest().setDest_cMun(txtDestCodIbge.getText().trim().toUpperCase());
        // Email is lower-cased; every other destinatário field is upper-cased.
        nfe.getDest().setDest_eMail(txtDestEmail.getText().trim().toLowerCase());
        nfe.getDest().setDest_fone(txtDestTelefone.getText().trim().toUpperCase());
        nfe.getDest().setDest_nro(txtDestNumero.getText().trim().toUpperCase());
        nfe.getDest().setDest_xBairro(txtDestBairro.getText().trim().toUpperCase());
        nfe.getDest().setDest_xCpl(txtDestComplemento.getText().trim().toUpperCase());
        nfe.getDest().setDest_xLgr(txtDestLogradouro.getText().trim().toUpperCase());
        nfe.getDest().setDest_CEP(txtDestCep.getText().trim().toUpperCase());
        nfe.getDest().setDest_xMun(txtDestMunicipio.getText().trim().toUpperCase());
        // The name is taken from the nome fantasia field. The razão social field is never written
        // to dest, and on load both fields receive xNome.
        nfe.getDest().setDest_xNome(txtDestNomeFantasia.getText().trim().toUpperCase());
        nfe.getDest().setDest_IE(txtDestInscricaoEstadual.getText().trim().toUpperCase());

        // These three values are fixed here and do not come from any form field.
        nfe.getDest().setDest_cPais("1058");
        nfe.getDest().setDest_xPais("Brasil");
        nfe.getDest().setDest_indIEDest("9");

    }

    private void montarNFePag() {

        // The list is rebuilt from the table on every save, so saving twice does not duplicate
        // payments; each payment gets its back-reference to this NFe.
        nfe.setPag(new ArrayList<>());

        tableModelPag.getData().forEach(nPag -> {
            nPag.setNfe(nfe);
            nfe.adicionarPagamentoNFe(nPag);
        });

        // Caso esteja vazio, então lançe valor em dinheiro
        if (nfe.getPag().isEmpty()) {

            nfe.setPag(new ArrayList<>());
            NFePag nPag = new NFePag("01", "DINHEIRO", nfe.getIcmsTotal().getICMS_Total_vNF());
            nPag.setNfe(nfe);
            nfe.getPag().add(nPag);
            nfe.setPagVTrocoOpc(BigDecimal.ZERO);
        }
    }

    private void salvar() {

        // Only PENDENTE or RECUSADA notes can be saved, the same rule that makes popularComNFe
        // switch the form to read-only.
        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {

            // Validation runs before montarNFe, so it sees the payment list as it was, not the one
            // rebuilt from the table.
            if (validaNFeGravar()) {

                montarNFe();
                nfe.verificaNFe();
                repository.salvar(nfe);
                fechar(); // Fecha formulario atual

                NotifyManager.sucesso(FormEmissorDeNFe.getInstancia(), "NF-e gravada com sucesso...");
            }
        } else {
            NotifyManager.aviso("Só é possível atualizar/gravar NF-e pendente ou recusada!");
        }
    }

    /**
     * Teste para verificar se item e pagamentos estão ok
     */
    private boolean validaNFeGravar() {

        // A null list passes. Only an empty list blocks saving.
        if (nfe.getDet() != null && nfe.getDet().isEmpty()) {
            NotifyManager.aviso("Informe os itens!");
            return false;
        }

        if (nfe.getPag() != null && nfe.getPag().isEmpty()) {
            NotifyManager.aviso("Informe os pagamentos!");
            return false;
        }

        return true;
    }

    @Override
    public void popularComNFe(NFe nfe) {
        this.nfe = nfe;

        // The creation date is set only the first time, so reopening a note keeps its original
        // date.
        if (this.nfe.getData_cadastro() == null) {
            this.nfe.setData_cadastro(LocalDateTime.now());
        }

        txtDataCriacao.setText(DataUtil.asString(nfe.getData_cadastro()));
        txtChaveNFe.setText(nfe.getCabecalho().getChave().replace("NFe", ""));
        txtnNF.setText(String.valueOf(nfe.getCabecalho().getNNF()));
        txtSerie.setText(String.valueOf(nfe.getCabecalho().getSerie()));
        // Inverse of the mapping in montarIde: 1 selects index 0, anything else selects index 1.
        txttpEmissao.setSelectedIndex(nfe.getCabecalho().getTpEmis() == 1 ? 0 : 1);
        // Shows an empty string when either the info group or infCpl is null.
        txtInfoAdicionais.setText(nfe.getInfo() != null ? nfe.getInfo().getInfAdic_infCpl() != null ? nfe.getInfo().getInfAdic_infCpl() : "" : "");
        txtEstado.setText(this.nfe.getEstado().toString());
        txtMovimentarEstoque.setSelectedIndex(nfe.getMovimentarEstoque() ? 1 : 0);

        // Montar cliente
        if (nfe.getDest() != null) {
            // Formatting is stripped so only the digits reach the field.
            txtDestCPF.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CPF()));
            txtDestCNPJ.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_CNPJ()));
            txtDestInscricaoEstadual.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_IE()));
            txtDestNomeFantasia.setText(nfe.getDest().getDest_xNome());
            txtDestRazaoSocial.setText(nfe.getDest().getDest_xNome());
            txtDestLogradouro.setText(nfe.getDest().getDest_xLgr());
            txtDestBairro.setText(nfe.getDest().getDest_xBairro());
            txtDestNumero.setText(nfe.getDest().getDest_nro());
            txtDestCep.setText(nfe.getDest().getDest_CEP());
            txtDestComplemento.setText(nfe.getDest().getDest_xCpl());

            // Informa cidade
            Cidade cidade = RetornaCidade.getCidade(this.nfe.getDest().getDest_cMun());
            informarCidadeDet(cidade);

            txtDestTelefone.setText(RetornaNumeros.extrairNumeros(nfe.getDest().getDest_fone()));
            txtDestEmail.setText(nfe.getDest().getDest_eMail());
        }

        // Montar itens
        tableModelNFeDet.clear();
        // The display uses the ordered list. After a removal the table is reset from getDet()
        // instead.
        tableModelNFeDet.setData(nfe.detOrdenado());

        preencherTotais();

        // Montar pagamentos
        tableModelPag.setData(nfe.getPag());

        // Só é possível editar NFe pendente/recusada
        if (!(nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA))) {
            MensagemUtil.mensagemGrande("A Nota Fiscal não esta PENDENTE/RECUSADA para aceitar edições, só é possível visualizar os dados.");
            disableButtonsInDialog(rootPane);
            txtEstado.setBackground(new Color(232, 65, 24));
            txtEstado.setForeground(new Color(245, 246, 250));
        }
    }

    public void start() {

        try {

            inicializar();
            popular();
            // The note is saved as soon as the form is filled. The company NFC-e counter is
            // updated only if that save did not throw.
            var repository = new NFeRepository();
            repository.salvar(nfe);

            EmpresaAtualizaContadorNFCe.atualizar();


        } catch (Exception e) {
            log.error("Erro ao iniciar o formulário", e);
            NotifyManager.aviso(getInstancia(), "Problemas ao criar cupom fiscal\n" + e.getMessage());
        }
    }

    private void removerItemLancado() {

        int vwSelected = tbRegistrosDet.getSelectedRow();

        if (vwSelected > -1) {

            // Verifica se tem certeza de remover o registro
            if (MensagemUtil.confirmacao("Remover o registro ?")) {

                NFeDet nfeDet = (NFeDet) tableModelNFeDet.getValue(vwSelected);
                nfe.removerDet(nfeDet);
                // Renumbers the remaining items after the removal.
                nfe.recontarDet();
                tableModelNFeDet.setData(nfe.getDet());

                // Clearing the payment table here means that on the next save montarNFePag finds
                // no rows and falls back to one cash payment of the recalculated vNF.
                tableModelPag.clear();
                NFeCalcularTotais.calcular(nfe);
                tableModelPag.fireTableDataChanged();
                preencherTotais();
                NotifyManager.sucesso(getInstancia(), "Objeto removido com sucesso..");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Desabilita os componentes de edição quando a NFe não pode ser editada,
     * mantendo apenas o botão de fechar habilitado.
     */
    private void disableButtonsInDialog(Container container) {
        Component[] components = container.getComponents();
        for (Component component : components) {
            if (component instanceof JButton) {
                component.setEnabled(false);
            }

            if (component instanceof JRadioButton) {
                component.setEnabled(false);
            }

            if (component instanceof JComboBox) {
                component.setEnabled(false);
            }

            if (component instanceof DateTimePicker) {
                component.setEnabled(false);
            }

            if (component instanceof D2DatePicker) {
                component.setEnabled(false);
            }

            // Text fields are made non-editable rather than disabled.
            if (component instanceof ETextField) {
                ((ETextField) component).setEditable(false);
            }

            if (component instanceof Container) {
                disableButtonsInDialog((Container) component); // Chama recursivamente para containers aninhados
            }

        }
        // Runs at every recursion level after the children are disabled, so the close button
        // always ends up enabled.
        btFecharJanela.setEnabled(true);
    }

    /**
     * Realiza simples limitação de caracteres permitidos em campos.
     */
    private String limitarString(String input, int limite) {
        // Cuts to at most limite characters: ("ABCDE", 3) gives "ABC". Shorter input is returned
        // as is.
        return input.length() > limite ? input.substring(0, limite) : input;
    }

    private void removerDetSemConfirmacao() {
        int vwSelected = tbRegistrosDet.getSelectedRow();
        if (vwSelected > -1) {
            NFeDet nfeDet = (NFeDet) tableModelNFeDet.getValue(vwSelected);
            // Unlike removerItemLancado, this removes the row from the model directly instead of
            // reloading the model from the NFe.
            tableModelNFeDet.remove(nfeDet);
            nfe.removerDet(nfeDet);
            nfe.recontarDet();

            tableModelPag.clear();
            NFeCalcularTotais.calcular(nfe);
            tableModelPag.fireTableDataChanged();
            tableModelNFeDet.fireTableDataChanged();

            preencherTotais();
            NotifyManager.sucesso("Item removido com sucesso..");
        } else {
            NotifyManager.aviso("Selecione um registro para remover.");
        }
    }

    @Override
    public void setarVenda(Venda venda) {
        // Converts the sale into the current NFe, passing this form as the callback.
        NFeConverterVenda.converter(nfe, venda, this);
    }

    private void consultar() {
        if (StringUtils.isNotBlank(txtDestCNPJ.getText().trim())) {

            final FormRotina rotina = FormRotina.getInstancia();

            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() {
                    try {

                        Cliente cliente = null;

                        // Definir se é consulta complexa
                        if (MensagemUtil.confirmacao("Consultar na sefaz ?")) {
                            rotina.setarFrase("Consultando cadastro...");

                            cliente = ConsultaCadastroContribuinteSefaz.consultarRetornoCliente(StringUtils.isNotEmpty(txtDestCNPJ.getText().trim()) ? txtDestCNPJ.getText().trim() : txtDestCPF.getText().trim(),
                                txtDestCNPJ.getText().trim().length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA, rotina);
                        } else {
                            rotina.setarFrase("Consultando cadastro...");
                            cliente = new Cliente();
                            // The simple lookup accepts only values longer than 11 characters.
                            // Anything else throws, and the catch below turns that into a
                            // notification.
                            if (txtDestCNPJ.getText().trim().length() > 11) {
                                RetornoCNPJ2Objeto.consultar(txtDestCNPJ.getText(), cliente);
                            } else {
                                rotina.fechar();
                                throw new NegocioException("Consulta simplificada só é possível com CNPJ.");
                            }
                        }

                        if (cliente != null) {
                            txtDestInscricaoEstadual.setText((cliente.getRgIe()));
                            txtDestBairro.setText(cliente.getEnderecoBairro());
                            txtDestComplemento.setText(cliente.getEnderecoBairro());
                            txtDestCep.setText(String.valueOf(cliente.getEnderecoCep()));
                            txtDestMunicipio.setText(cliente.getEnderecoCidade());
                            // Falls back to razão social when the lookup has no nome fantasia.
                            txtDestNomeFantasia.setText(cliente.getNomeFantasia() != null ? cliente.getNomeFantasia() : cliente.getRazaoSocial());
                            txtDestRazaoSocial.setText(cliente.getRazaoSocial());
                            txtDestNumero.setText(String.valueOf(cliente.getEnderecoNumero()));
                            txtDestTelefone.setText(String.valueOf(cliente.getTelefone()));
                            txtDestLogradouro.setText(cliente.getEnderecoRua());

                            // Informa cidade
                            Optional<Cidade> cidadeCliente = Optional.ofNullable(cliente.getCidade());
                            if (cidadeCliente.isPresent())
                                informarCidadeDet(cliente.getCidade());
                        }
                        // fechar can be called twice on one path (here or in the catch, then in
                        // done), so it must tolerate repeated calls.
                        rotina.fechar();
                    } catch (Exception e) {
                        rotina.fechar();
                        log.error("Erro ao consultar cadastro", e);
                        NotifyManager.aviso("Problemas na consulta...\n" + e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void done() {
                    rotina.fechar();
                }

            };
            worker.execute();
        } else {
            MensagemUtil.mensagemGrande("Informe o CNPJ/CPF");
        }
    }

    private void removerAcrescimosDescontosFrete() {
        if (MensagemUtil.confirmacao("Limpar todos valores de acréscimos e descontos do cupom ?")) {
            aplicarAcrescimo(BigDecimal.ZERO);
            aplicarDesconto(BigDecimal.ZERO);
        }
    }

    private void reprocessarSequencia() {
        if (!tableModelNFeDet.isEmpty()) {
            if (MensagemUtil.confirmacao("Reprocessar sequência de itens da nota ?")) {

                final FormRotina rotina = FormRotina.getInstancia();

                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() {

                        // The button stays disabled while items are renumbered and is re-enabled
                        // in finally, even on error.
                        btReprocessarSequencia.setEnabled(false);

                        try {

                            rotina.setarFrase("Processando...");

                            // Items are renumbered from 1 in table order: three rows become 1, 2,
                            // 3.
                            int i = 1;
                            for (NFeDet det : tableModelNFeDet.getData()) {
                                det.setNitem(i);
                                i++;
                            }

                            tableModelNFeDet.fireTableDataChanged();

                            rotina.fechar();
                        } catch (Exception e) {
                            rotina.fechar();
                            log.error("Erro ao reprocessar sequência", e);
                            NotifyManager.aviso("Problemas no reprocesso de sequência...\n" + e.getMessage());
                            return null;
                        } finally {
                            btReprocessarSequencia.setEnabled(true);
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                        rotina.fechar();
                    }

                };
                worker.execute();
            }
        } else {
            MensagemUtil.mensagemGrande("Sem itens para reprocessar");
        }
    }

    private void limparItens() {
        if (!tableModelNFeDet.isEmpty()) {
            if (MensagemUtil.confirmacao("Remover todos itens lançados ?")) {

                final FormRotina rotina = FormRotina.getInstancia();

                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() {

                        btRemoverTodos.setEnabled(false);

                        try {

                            rotina.setarFrase("Processando...");

                            // Remover no model
                            tableModelNFeDet.clear();

                            // Remover do objeto
                            nfe.removerTodosItens();

                            // Atualizar tabela
                            tableModelNFeDet.fireTableDataChanged();

                            rotina.fechar();
                        } catch (Exception e) {
                            rotina.fechar();
                            log.error("Erro ao remover todos itens", e);
                            NotifyManager.aviso("Problemas na remoção de todos itens...\n" + e.getMessage());
                            return null;
                        } finally {
                            btRemoverTodos.setEnabled(true);
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                        rotina.fechar();
                    }

                };
                worker.execute();
            }
        } else {
            MensagemUtil.mensagemGrande("Sem itens para reprocessar");
        }
    }

    private void limparDestinatario() {

        if (MensagemUtil.confirmacao("Limpar / remover destinatário da NFC-e ?")) {

            // Limpar campos
            limparCamposDest();
            // Limpar objeto nFe
            nfe.setDest(new NFeDestinatario());
        }
    }
}
