/*
 * Lists the last ten CT-e in one tab and enters or edits one in a second tab, with the whole
 * layout built in code. The editing state is a CteModeloDto held in modelo. novo and editar
 * replace it, popular copies it into the fields, and the public setar methods fill in the
 * recipient, vehicle, municipalities and carried NF-e. salvar reads the fields back, computes the
 * ICMS value, turns the DTO into a CteObj and saves it. The list tab's buttons act on the selected
 * row through the CT-e helpers. Closing clears the static instance, so the next getInstancia
 * starts a new document with a freshly generated number.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.dto.cte.CteModeloDto;
import com.galrinia.enumerador.CodigoUnidadeCte;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.helpers.cte.CanceladorCte;
import com.galrinia.helpers.cte.ConsultaCte;
import com.galrinia.helpers.cte.CteVisualizarDACTe;
import com.galrinia.helpers.cte.GeradorDeNumeroCte;
import com.galrinia.helpers.cte.TransmiteCte;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteNotaFiscal;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.CteRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.StringUtils;

/**
 * Issue of the CT-e: the last ten documents, and the entry of a new one from its recipient
 * (client or supplier), vehicle, cargo, freight, ICMS and the NF-e it carries. Saving builds the
 * document through CteModeloDto.gerar; transmitting hands it to TransmiteCte, which writes its
 * progress into txtInformacaoNFe. One instance is shared through getInstancia.
 */
public class FormCteEmissao extends JDialog {

    private static FormCteEmissao formulario;

    /** Progress of the transmission, written by TransmiteCte. */
    public static JTextArea txtInformacaoNFe = new JTextArea();

    /**
     * Each entry pairs a CteObj property with its column header, the property name coming before
     * the colon. The rows come from repository.ultimos10 through listarUltimos10.
     */
    public final ObjectTableModel<CteObj> tableModel = new ObjectTableModel<>(new AnnotationResolver(CteObj.class),
            "id:Código,chaveCte:Chave,estado:Situação,dataCadastro:Cadastro,dataAlteracao:Alteração");
    /**
     * Rows of the carried-notes table. popular and the note methods load it from modelo's notes
     * list.
     */
    private final ObjectTableModel<CteNotaFiscal> tableModelNotaFiscal = new ObjectTableModel<>(new AnnotationResolver(CteNotaFiscal.class),
            "chave:Chave NF-e,valor:Valor R$");

    private final CteRepository repository = new CteRepository();
    /**
     * Document being entered or edited. novo and editar replace it as a whole.
     */
    private CteModeloDto modelo = new CteModeloDto();
    /**
     * Last search dialog opened through chamar.
     */
    private JDialog janela;

    public FormCteEmissao() {
        // initComponents must come first, because popular (run by novo) writes into the fields
        // laid out there. The fields themselves are created by their initializers before this
        // constructor body runs.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape goes to the same fechar as the Fechar janela button and the window's close
        // request.
        getRootPane().registerKeyboardAction(e -> fechar(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        novo();
        listarUltimos10();
    }

    public static FormCteEmissao getInstancia() {
        if (formulario == null) {
            formulario = new FormCteEmissao();
        }
        return formulario;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("EMISSÃO DE CT-e");
        setMinimumSize(new java.awt.Dimension(1000, 660));
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        tbRegistros.setModel(tableModel);
        JPanel lista = new JPanel(new BorderLayout());
        lista.add(new JScrollPane(tbRegistros), BorderLayout.CENTER);
        JPanel acoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Every action in this row except Atualizar lista starts from the CT-e chosen through
        // selecionado.
        acoes.add(botao("Editar", this::editar));
        acoes.add(botao("Transmitir", this::transmitir));
        acoes.add(botao("Consultar", this::consultar));
        acoes.add(botao("Cancelar CT-e", this::cancelar));
        acoes.add(botao("Visualizar DACTe", this::visualizar));
        acoes.add(botao("Atualizar lista", this::listarUltimos10));
        lista.add(acoes, BorderLayout.SOUTH);
        // The text area is static, so it keeps its text across instances. Adding it to this panel
        // moves it out of any earlier instance's panel.
        txtInformacaoNFe.setEditable(false);
        txtInformacaoNFe.setRows(3);
        lista.add(new JScrollPane(txtInformacaoNFe), BorderLayout.NORTH);

        // The grid has four columns, so each row holds two label-and-field pairs, since adicionar
        // adds a label and then its field.
        JPanel dados = new JPanel(new GridLayout(0, 4, 8, 6));
        dados.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // These fields show values set by novo, editar or the setar methods, and salvar does not
        // read them back. The RNTRC used on saving comes from txtRntrc.
        txtNumero.setEditable(false);
        txtDestinatario.setEditable(false);
        txtVeiculo.setEditable(false);
        txtCidadeEmitente.setEditable(false);
        txtCidadeTomador.setEditable(false);
        adicionar(dados, "Número", txtNumero);
        adicionar(dados, "Destinatário", txtDestinatario);
        adicionar(dados, "CFOP", txtCfop);
        adicionar(dados, "Natureza da operação", txtNaturezaOperacao);
        adicionar(dados, "Veículo (RNTRC)", txtVeiculo);
        adicionar(dados, "RNTRC", txtRntrc);
        adicionar(dados, "Produto predominante", txtDescricao);
        adicionar(dados, "Outras características", txtOutrasCaracteristicas);
        adicionar(dados, "Unidade", txtCodigoUnidade);
        adicionar(dados, "Tipo de medida", txtTipoMedida);
        adicionar(dados, "Quantidade", txtQuantidade);
        adicionar(dados, "Valor da carga R$", txtValorCarga);
        adicionar(dados, "Valor do frete R$", txtValorFrete);
        adicionar(dados, "CST ICMS", txtCst);
        adicionar(dados, "Alíquota ICMS %", txtPercentual);
        adicionar(dados, "Tomador", txtTomador);
        adicionar(dados, "Indicador IE do tomador", txtIndIETomador);
        adicionar(dados, "Município do emitente", txtCidadeEmitente);
        adicionar(dados, "Município do tomador", txtCidadeTomador);
        adicionar(dados, "Informações complementares", txtInformacoesComplementares);

        JPanel buscas = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Each search dialog opens through chamar. A choice made there reaches modelo only through
        // the public setar methods below.
        buscas.add(botao("Cliente", () -> chamar(FormPesquisaClienteCte.getInstancia())));
        buscas.add(botao("Fornecedor", () -> chamar(FormPesquisaFornecedorCte.getInstancia())));
        buscas.add(botao("Veículo", () -> chamar(FormPesquisaVeiculoRNTRCCte.getInstancia())));
        buscas.add(botao("Município do emitente", () -> chamar(FormCtePesquisaMunicipioEmitente.getInstancia())));
        buscas.add(botao("Município do tomador", () -> chamar(FormCtePesquisaMunicipioTomador.getInstancia())));
        buscas.add(botao("Incluir NF-e", () -> chamar(FormPesquisaNFeCte.getInstancia())));
        buscas.add(botao("Remover NF-e", this::removerNotaFiscal));

        tbNotas.setModel(tableModelNotaFiscal);
        JPanel cadastro = new JPanel(new BorderLayout());
        cadastro.add(dados, BorderLayout.NORTH);
        cadastro.add(new JScrollPane(tbNotas), BorderLayout.CENTER);
        JPanel rodapeCadastro = new JPanel(new BorderLayout());
        rodapeCadastro.add(buscas, BorderLayout.NORTH);
        JPanel gravar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gravar.add(botao("Novo CT-e", this::novo));
        gravar.add(botao("Gravar CT-e", this::salvar));
        rodapeCadastro.add(gravar, BorderLayout.SOUTH);
        cadastro.add(rodapeCadastro, BorderLayout.SOUTH);

        JTabbedPane abas = new JTabbedPane();
        abas.addTab("CT-e emitidos", lista);
        abas.addTab("Dados do CT-e", cadastro);
        // Kept in a field so editar and salvar can switch tabs: index 0 is the list and index 1 is
        // the data.
        this.abas = abas;

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(abas, BorderLayout.CENTER);
        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rodape.add(botao("Fechar janela", this::fechar));
        getContentPane().add(rodape, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private static void adicionar(JPanel painel, String rotulo, JComponent campo) {
        painel.add(new JLabel(rotulo));
        painel.add(campo);
    }

    private static JButton botao(String texto, Runnable acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    private void chamar(JDialog dialogo) {
        janela = dialogo;
        ChamarDialog.chamar(janela, true);
    }

    public void listarUltimos10() {
        tableModel.setData(repository.ultimos10());
    }

    /**
     * Shows a warning and returns null when no row is selected. Every caller checks for null
     * before acting.
     */
    private CteObj selecionado() {
        int linha = tbRegistros.getSelectedRow();
        if (linha < 0) {
            NotifyManager.aviso(this, "Selecione um CT-e.");
            return null;
        }
        return tableModel.getValue(linha);
    }

    /** A blank document with the next number of the workstation. */
    private void novo() {
        modelo = new CteModeloDto();
        // A number is drawn on every novo, including the one after each save. gerarSalvarDB runs
        // only in salvar, after a new document is saved.
        modelo.setNumero(new GeradorDeNumeroCte().gerarNumero());
        // A fresh list is needed because setarDadosDoNotaFiscal and removerNotaFiscal change it in
        // place.
        modelo.setNotas(new ArrayList<>());
        popular();
    }

    private void editar() {
        CteObj cte = selecionado();
        if (cte != null) {
            // Only documents still in EDICAO or PENDENTE may be loaded for editing. In any other
            // state, modelo is left unchanged.
            if (!EstadoCte.EDICAO.equals(cte.getEstado()) && !EstadoCte.PENDENTE.equals(cte.getEstado())) {
                NotifyManager.aviso(this, "Só é possível editar CT-e em edição ou pendente.");
                return;
            }
            // The loaded document replaces modelo. salvar later checks modelo's id to decide
            // whether a new number is recorded.
            modelo = cte.montarDto();
            popular();
            abas.setSelectedIndex(1);
        }
    }

    private void popular() {
        txtNumero.setText(String.valueOf(modelo.getNumero()));
        // The recipient shown is the client when one is set, otherwise the supplier, otherwise
        // empty.
        txtDestinatario.setText(modelo.getCliente() != null ? modelo.getCliente().getRazaoSocial()
                : modelo.getFornecedor() != null ? modelo.getFornecedor().getRazaoSocial() : "");
        // Empty DTO fields fall back to defaults: CFOP 5353, the transport-service nature, PESO
        // BRUTO, CST 00 and unit KG.
        txtCfop.setText(StringUtils.defaultString(modelo.getCfop(), "5353"));
        txtNaturezaOperacao.setText(StringUtils.defaultString(modelo.getNaturezaOperacao(), "PRESTACAO DE SERVICO DE TRANSPORTE"));
        txtRntrc.setText(modelo.getRnrtc());
        // Here the vehicle field shows only the RNTRC, while a vehicle picked in the search shows
        // the plate and RNTRC.
        txtVeiculo.setText(modelo.getRnrtc());
        txtDescricao.setText(modelo.getDescricao());
        txtOutrasCaracteristicas.setText(modelo.getOutrasCaracteristicas());
        txtCodigoUnidade.setSelectedItem(modelo.getCodigoUnidade() == null ? CodigoUnidadeCte.KG : modelo.getCodigoUnidade());
        txtTipoMedida.setText(StringUtils.defaultString(modelo.getTipoMedida(), "PESO BRUTO"));
        txtQuantidade.setText(decimal(modelo.getQuantidade()));
        txtValorCarga.setText(decimal(modelo.getValorCarga()));
        txtValorFrete.setText(decimal(modelo.getValorFrete()));
        txtCst.setText(StringUtils.defaultString(modelo.getCst(), "00"));
        txtPercentual.setText(decimal(modelo.getPercentual()));
        // Missing or unmatched codes select the defaults: index 3, "3 - Destinatário", for the
        // payer, and index 2, "9 - Não contribuinte", for the IE indicator.
        txtTomador.setSelectedIndex(indice(TOMADORES, modelo.getTomador(), 3));
        txtIndIETomador.setSelectedIndex(indice(INDICADORES_IE, modelo.getIndIETomador(), 2));
        txtCidadeEmitente.setText(StringUtils.defaultString(modelo.getEmitenteMunicipio()));
        txtCidadeTomador.setText(StringUtils.defaultString(modelo.getTomadorMunicipio()));
        txtInformacoesComplementares.setText(modelo.getInformacoesComplementares());
        // The table is given modelo's own list, so later changes to that list are reloaded from
        // the same object.
        tableModelNotaFiscal.setData(modelo.getNotas());
    }

    /**
     * Finds the option that starts with the code followed by a space, so code "1" matches "1 -
     * Expedidor" and would not match an option starting with "10". A null code matches nothing and
     * returns the default.
     */
    private static int indice(String[] opcoes, String codigo, int padrao) {
        for (int i = 0; i < opcoes.length; i++) {
            if (codigo != null && opcoes[i].startsWith(codigo + " ")) {
                return i;
            }
        }
        return padrao;
    }

    private static String codigo(JComboBox<String> combo) {
        // Takes the text before the first space, so "4 - Outros" gives "4". indice looks up this
        // same form when the document is loaded again.
        return String.valueOf(combo.getSelectedItem()).split(" ")[0];
    }

    private static String decimal(BigDecimal valor) {
        // A null value shows as an empty field rather than as zero.
        return valor == null ? "" : CampoUtil.converteBigDecimal2String(valor);
    }

    private static BigDecimal decimal(JTextField campo) {
        // A blank field reads as zero, so salvar can multiply freight by rate without a null
        // check. Other text is trimmed and parsed by DF2Extado.
        return StringUtils.isBlank(campo.getText()) ? BigDecimal.ZERO : CampoUtil.DF2Extado(campo.getText().trim());
    }

    public void setarDadosDoCliente(Cliente cliente) {
        // Choosing a client clears any supplier, and the supplier method does the reverse, so at
        // most one recipient is set when salvar checks for one.
        modelo.setCliente(cliente);
        modelo.setCodigoCliente(cliente.getId());
        modelo.setFornecedor(null);
        modelo.setCodigoFornecedor(null);
        txtDestinatario.setText(cliente.getRazaoSocial());
    }

    public void setarDadosDoFornecedor(Fornecedor fornecedor) {
        modelo.setFornecedor(fornecedor);
        modelo.setCodigoFornecedor(fornecedor.getId());
        modelo.setCliente(null);
        modelo.setCodigoCliente(null);
        txtDestinatario.setText(fornecedor.getRazaoSocial());
    }

    public void setarDadosDoVeiculoTransportadora(VeiculoTransportadora veiculo) {
        // Stores the RNTRC in modelo and in the editable field. salvar reads the field again, so a
        // later manual change to txtRntrc takes precedence.
        modelo.setRnrtc(veiculo.getRntc());
        txtRntrc.setText(veiculo.getRntc());
        txtVeiculo.setText(veiculo.getPlaca() + " - " + StringUtils.defaultString(veiculo.getRntc()));
    }

    public void setarDadosDaCidadeEmitente(Cidade cidade) {
        // The municipality code is stored as text, alongside the name and the state abbreviation
        // taken from the city's state.
        modelo.setEmitenteCodigoMunicipio(String.valueOf(cidade.getCodigo()));
        modelo.setEmitenteMunicipio(cidade.getNome());
        modelo.setEmitenteUf(cidade.getEstado().getSigla());
        txtCidadeEmitente.setText(cidade.getNome() + " - " + cidade.getEstado().getSigla());
    }

    public void setarDadosDaCidadeTomador(Cidade cidade) {
        modelo.setTomadorCodigoMunicipio(String.valueOf(cidade.getCodigo()));
        modelo.setTomadorMunicipio(cidade.getNome());
        modelo.setTomadorUf(cidade.getEstado().getSigla());
        txtCidadeTomador.setText(cidade.getNome() + " - " + cidade.getEstado().getSigla());
    }

    /**
     * Adds the NF-e carried by the document: its access key and total. A note already listed is
     * not added twice.
     */
    public void setarDadosDoNotaFiscal(NotaFiscal nota) {
        // Removes every "NFe" from the stored key, and a null key becomes empty. The result is the
        // key compared for duplicates and saved on the note.
        String chave = StringUtils.defaultString(nota.getCabecalho().getChaveNF()).replace("NFe", "");
        boolean presente = modelo.getNotas().stream().anyMatch(n -> chave.equals(n.getChave()));
        if (!presente) {
            CteNotaFiscal cteNota = new CteNotaFiscal();
            cteNota.setChave(chave);
            // A note with no total, or with a null total value, is recorded with value zero.
            cteNota.setValor(nota.getTotalNF() != null && nota.getTotalNF().getTotalNF() != null ? nota.getTotalNF().getTotalNF() : BigDecimal.ZERO);
            modelo.getNotas().add(cteNota);
            tableModelNotaFiscal.setData(modelo.getNotas());
        }
    }

    private void removerNotaFiscal() {
        int linha = tbNotas.getSelectedRow();
        if (linha > -1) {
            // Removes the object shown at the selected row from modelo's list, then reloads the
            // table from that list. Nothing happens when no row is selected.
            modelo.getNotas().remove(tableModelNotaFiscal.getValue(linha));
            tableModelNotaFiscal.setData(modelo.getNotas());
        }
    }

    /**
     * Builds the document from the fields and saves it; the number is then kept by the
     * workstation.
     */
    private void salvar() {
        // A recipient and an RNTRC are required before any field is read. Other fields are taken
        // as typed, and blank numbers become zero.
        if (modelo.getCliente() == null && modelo.getFornecedor() == null) {
            NotifyManager.aviso(this, "Informe o destinatário (cliente ou fornecedor).");
            return;
        }
        if (StringUtils.isBlank(txtRntrc.getText())) {
            NotifyManager.aviso(this, "Informe o RNTRC.");
            return;
        }
        try {
            modelo.setCfop(txtCfop.getText().trim());
            // Nature, description, other characteristics and measure type are stored in upper
            // case. CFOP, CST and the complementary information keep their case.
            modelo.setNaturezaOperacao(txtNaturezaOperacao.getText().trim().toUpperCase());
            modelo.setRnrtc(txtRntrc.getText().trim());
            modelo.setDescricao(txtDescricao.getText().trim().toUpperCase());
            modelo.setOutrasCaracteristicas(txtOutrasCaracteristicas.getText().trim().toUpperCase());
            modelo.setCodigoUnidade((CodigoUnidadeCte) txtCodigoUnidade.getSelectedItem());
            modelo.setTipoMedida(txtTipoMedida.getText().trim().toUpperCase());
            modelo.setQuantidade(decimal(txtQuantidade));
            modelo.setValorCarga(decimal(txtValorCarga));
            modelo.setValorFrete(decimal(txtValorFrete));
            modelo.setCst(txtCst.getText().trim());
            modelo.setPercentual(decimal(txtPercentual));
            // ICMS is freight times rate divided by 100, rounded through duasCasas. For example,
            // freight 1000,00 at 12 gives 12000 / 100 = 120,00. Dividing by 100 always has an
            // exact decimal result, so the divide without a rounding mode cannot fail here.
            modelo.setValorIcms(CampoUtil.duasCasas(modelo.getValorFrete().multiply(modelo.getPercentual()).divide(new BigDecimal("100"))));
            modelo.setTomador(codigo(txtTomador));
            modelo.setIndIETomador(codigo(txtIndIETomador));
            modelo.setInformacoesComplementares(txtInformacoesComplementares.getText().trim());

            // Taken before gerar and repository.salvar run, so the choice below depends only on
            // the document as it was edited.
            boolean novoDocumento = modelo.getId() == null;
            CteObj cte = modelo.gerar();
            repository.salvar(cte);
            if (novoDocumento) {
                new GeradorDeNumeroCte().gerarSalvarDB();
            }
            NotifyManager.sucesso(this, "CT-e gravado com sucesso...");
            // After a successful save, the form starts a new document, reloads the list and shows
            // the list tab. On failure, modelo and the typed fields stay as they were for another
            // attempt.
            novo();
            listarUltimos10();
            abas.setSelectedIndex(0);
        } catch (Exception e) {
            MensagemUtil.mensagemGrande("Não foi possível gravar o CT-e\n" + e.getMessage());
        }
    }

    private void transmitir() {
        CteObj cte = selecionado();
        if (cte != null && MensagemUtil.confirmacao("Transmitir o CT-e selecionado ?")) {
            // The transmission starts only after confirmation. The list is not reloaded here, so
            // the state shown changes only when the list is reloaded.
            new TransmiteCte(cte).start();
        }
    }

    private void consultar() {
        CteObj cte = selecionado();
        if (cte != null) {
            try {
                // The list is reloaded after the query so a changed state shows. A failure shows
                // its message and leaves the list as it was.
                new ConsultaCte().consultar(cte);
                listarUltimos10();
            } catch (Exception e) {
                MensagemUtil.mensagemGrande("Não foi possível consultar o CT-e\n" + e.getMessage());
            }
        }
    }

    private void cancelar() {
        CteObj cte = selecionado();
        if (cte != null && MensagemUtil.confirmacao("Cancelar o CT-e selecionado ?")) {
            new CanceladorCte().cancelar(cte);
            listarUltimos10();
        }
    }

    private void visualizar() {
        CteObj cte = selecionado();
        if (cte != null) {
            new CteVisualizarDACTe().visualizar(cte);
        }
    }

    /**
     * Escape, the window's close request and the Fechar janela button all end here. Clearing
     * formulario makes the next getInstancia build a new form, which draws a new number.
     */
    public void fechar() {
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * Each option starts with its code and a space, the format that codigo splits and indice
     * searches.
     */
    private static final String[] TOMADORES = {"0 - Remetente", "1 - Expedidor", "2 - Recebedor", "3 - Destinatário", "4 - Outros"};
    private static final String[] INDICADORES_IE = {"1 - Contribuinte do ICMS", "2 - Contribuinte isento", "9 - Não contribuinte"};

    private JTabbedPane abas;
    private final JTable tbRegistros = new JTable();
    private final JTable tbNotas = new JTable();
    private final JTextField txtNumero = new JTextField();
    private final JTextField txtDestinatario = new JTextField();
    private final JTextField txtCfop = new JTextField();
    private final JTextField txtNaturezaOperacao = new JTextField();
    private final JTextField txtVeiculo = new JTextField();
    private final JTextField txtRntrc = new JTextField();
    private final JTextField txtDescricao = new JTextField();
    private final JTextField txtOutrasCaracteristicas = new JTextField();
    private final JComboBox<CodigoUnidadeCte> txtCodigoUnidade = new JComboBox<>(CodigoUnidadeCte.values());
    private final JTextField txtTipoMedida = new JTextField();
    private final JTextField txtQuantidade = new JTextField();
    private final JTextField txtValorCarga = new JTextField();
    private final JTextField txtValorFrete = new JTextField();
    private final JTextField txtCst = new JTextField();
    private final JTextField txtPercentual = new JTextField();
    private final JComboBox<String> txtTomador = new JComboBox<>(TOMADORES);
    private final JComboBox<String> txtIndIETomador = new JComboBox<>(INDICADORES_IE);
    private final JTextField txtCidadeEmitente = new JTextField();
    private final JTextField txtCidadeTomador = new JTextField();
    private final JTextField txtInformacoesComplementares = new JTextField();
}
